/*
 * Shared Intent extra keys naming the image list and start index.
 */
package sytaTor;

public class PhotoUtils {



    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
}
