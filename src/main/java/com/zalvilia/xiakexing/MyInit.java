/*
 * Runs app start-up steps, asks for runtime permissions once per permission, and looks up the
 * device's current city with either the Tencent or the AMap location SDK. A single shared instance
 * holds the PermissionManager, which every permission method replaces, plus the AMap client and
 * its option. Each permission method keeps its own flag in SPUtils: the first call submits a plain
 * request, and later calls go through checkPermissionWithAlert. initLocation acts only while
 * Constant.getCity() is empty. The chosen SDK's listener then writes the resolved city,
 * coordinates and address parts to Constant and SPUtils as strings.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.utils.Utils;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionListener;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class MyInit {

	/**
	 * Created lazily by getInstance and never reset in this class, so it stays for as long as the
	 * class is loaded.
	 */
	private static MyInit instance;

	// 腾讯地图
	private TencentLocationManager mLocationManager;
	/**
	 * Created anew on each Tencent request; it reaches this object only through a weak reference.
	 */
	private InnerLocationListener mLocationListener;


    // 高德地图
    private AMapLocationClient locationClient = null;
    /**
     * Replaced by getDefaultOption in initLocation, so its value only matters while locationClient
     * is non-null.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized MyInit getInstance() {
		if (instance == null) {
			instance = new MyInit();
		}
		return instance;
	}

	/**
	 * Runs the same start-up sequence as init but without permission or location work. The
	 * activity's content view must already be set, because ButterKnife binds views from it.
	 */
	public void initThings(Activity context) {
        App application = App.getApplication();
        application.initThings();
		application.initPush();
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
		ButterKnife.inject(context);
	}

    /**
     * Overwritten by every permission method below, so it holds only the manager from the most
     * recent call.
     */
    private PermissionManager permissionManager;

    /**
     * On the first run the "First_Permission" key is missing and reads as 0, so the method stores
     * 1 and commits location and phone-state requests with the caller's listener, together with
     * the WIFI entry; location is not started. On later runs it checks both permissions with an
     * alert and no listener, then calls initLocation at once.
     */
    public void init(Activity context,PermissionListener permissionListener) {
        App application = App.getApplication();
        application.initThings();
        application.initPush();
        permissionManager = new PermissionManager();
        permissionManager.add(Utils.getContext(), "android.permission.ACCESS_WIFI_STATE","WIFI");

        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.onAppStart();
        ButterKnife.inject(context);
        int first = (int) SPUtils.get(context, "First_Permission", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission", 1);
            permissionManager.add(Utils.getContext(), "android.permission.ACCESS_FINE_LOCATION","获取定位用以获取拍摄视频的地址以及开通城市举报服务。");
            permissionManager.add(Utils.getContext(), "android.permission.READ_PHONE_STATE","获取手机状态来进行相应的设置");
            permissionManager.commitPermission(context, permissionListener);
        }else {
            permissionManager.checkPermissionWithAlert("android.permission.ACCESS_FINE_LOCATION", "获取定位用以获取拍摄视频的地址以及开通城市举报服务。", context, context, null);
            permissionManager.checkPermissionWithAlert("android.permission.READ_PHONE_STATE", "获取手机状态来进行相应的设置。", context, context, null);

            initLocation(context);
        }

    }

    /**
     * Runs the location, storage and phone-state steps in that order and stops at the first that
     * returns false. A refused location check therefore skips the other two steps and
     * initLocation. Each step returns true once it has submitted its request, not once the
     * permission is granted.
     */
    public boolean initPremission(Activity context,PermissionListener permissionListener) {

        permissionManager = new PermissionManager();
        permissionManager.add(Utils.getContext(), "android.permission.ACCESS_WIFI_STATE","WIFI");

        SPUtils.get(context, "First_Permission", 0);
        if(initPremissionLocation(context,permissionListener) == false)return false;
        if(initPremissionStorage(context,permissionListener) == false)return false;
        if(initPremissionState(context,permissionListener) == false)return false;

        initLocation(context);

        return true;
    }

    /**
     * Pattern shared by the methods below: on the first call the key is missing, so get returns 0;
     * the key is set to 1, a plain request is committed with the caller's listener, and the method
     * returns true. Every later call reads 1 and returns the result of checkPermissionWithAlert.
     * When that result is true, HUAWEI devices also get a second request committed with no
     * listener.
     */
    public boolean initPremissionLocation(Activity context,PermissionListener permissionListener){

        permissionManager = new PermissionManager();
        int first = (int) SPUtils.get(context, "First_Permission_loca", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission_loca", 1);
            permissionManager.add(Utils.getContext(), "android.permission.ACCESS_FINE_LOCATION","获取定位用以获取拍摄视频的地址以及开通城市举报服务。");
            permissionManager.commitPermission(context, permissionListener);
            return true;
        }else {
            if(permissionManager.checkPermissionWithAlert("android.permission.ACCESS_FINE_LOCATION", "获取定位用以获取拍摄视频的地址以及开通城市举报服务。", context, context, permissionListener) == true){
                if(DeviceUtils.isHUAWEI() == true){
                    permissionManager.add(context, "android.permission.ACCESS_FINE_LOCATION","获取定位用以获取拍摄视频的地址以及开通城市举报服务。");
                    permissionManager.commitPermission(context, null);
                }
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * Same pattern for phone state under its own key, so its first-run request does not depend on
     * the location flag.
     */
    public boolean initPremissionState(Activity context,PermissionListener permissionListener){

        permissionManager = new PermissionManager();
        int first = (int) SPUtils.get(context, "First_Permission_State", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission_State", 1);
            permissionManager.add(Utils.getContext(), "android.permission.READ_PHONE_STATE","获取手机状态（电话）来进行相应的设置。");
            permissionManager.commitPermission(context, permissionListener);
            return true;
        }else {
            if(permissionManager.checkPermissionWithAlert("android.permission.READ_PHONE_STATE", "获取手机状态（电话）来进行相应的设置。", context, context, permissionListener) == true){
                if(DeviceUtils.isHUAWEI() == true){
                    permissionManager.add(context, "android.permission.READ_PHONE_STATE","获取手机状态来进行相应的设置。");
                    permissionManager.commitPermission(context, null);
                }
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Same pattern for storage. The first request and the check use the read permission, while the
     * extra HUAWEI request asks for the write permission.
     */
    public boolean initPremissionStorage(Activity context,PermissionListener permissionListener){

        permissionManager = new PermissionManager();
        int first = (int) SPUtils.get(context, "First_Permission_Storage", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission_Storage", 1);
            permissionManager.add(context, "android.permission.READ_EXTERNAL_STORAGE","访问存储（媒体和文件）");
            permissionManager.commitPermission(context, permissionListener);
            return true;
        }else {
            if(permissionManager.checkPermissionWithAlert("android.permission.READ_EXTERNAL_STORAGE", "访问存储（媒体和文件）", context, context, permissionListener) == true){
                if(DeviceUtils.isHUAWEI() == true){
                    permissionManager.add(context, "android.permission.WRITE_EXTERNAL_STORAGE","访问存储（媒体和文件）");
                    permissionManager.commitPermission(context, null);
                }
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * Same pattern for the camera, under its own key.
     */
    public boolean initPremissionCamera(Activity context,PermissionListener permissionListener){
        permissionManager = new PermissionManager();
        int first = (int) SPUtils.get(context, "First_Permission_Camera", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission_Camera", 1);
            permissionManager.add(context, "android.permission.CAMERA","相机");
            permissionManager.commitPermission(context, permissionListener);
            return true;
        }else {
            if(permissionManager.checkPermissionWithAlert("android.permission.CAMERA", "相机", context, context, permissionListener) == true){
                if(DeviceUtils.isHUAWEI() == true){
                    permissionManager.add(context, "android.permission.CAMERA","相机");
                    permissionManager.commitPermission(context, null);
                }
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * Same pattern for audio recording, under its own key.
     */
    public boolean initPremissionAudio(Activity context,PermissionListener permissionListener){

        permissionManager = new PermissionManager();
        int first = (int) SPUtils.get(context, "First_Permission_Audio", 0);
        if (first == 0) {
            SPUtils.put(context, "First_Permission_Audio", 1);
            permissionManager.add(context, "android.permission.RECORD_AUDIO","录音（麦克风）");
            permissionManager.commitPermission(context, permissionListener);
            return true;
        }else {
            if(permissionManager.checkPermissionWithAlert("android.permission.RECORD_AUDIO", "录音（麦克风）", context, context, permissionListener) == true){
                if(DeviceUtils.isHUAWEI() == true){
                    permissionManager.add(context, "android.permission.RECORD_AUDIO","录音（麦克风）");
                    permissionManager.commitPermission(context, null);
                }
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * Does nothing while Constant.getCity() returns a non-empty value. SPUtils.useMap equal to 0
     * selects the Tencent SDK; any other value selects AMap.
     */
    public void initLocation(Activity context) {

		final String city = Constant.getCity();
		if (city == null || city.length() == 0) {
			if(SPUtils.useMap == 0){
                // Consent is declared before getInstance, because the SDK needs it before it will
                // handle any request.
                TencentLocationManager.setUserAgreePrivacy(true);
                mLocationManager = TencentLocationManager
                        .getInstance(context.getApplicationContext());
                mLocationListener = new InnerLocationListener(new WeakReference<MyInit>(this));
                if (mLocationManager != null) {
                    TencentLocationRequest request = TencentLocationRequest.create();
                    // This is a one-shot request. GPS is tried first for up to 5000 ms, results
                    // are resolved to administrative area so city, district and adcode are filled,
                    // and callbacks arrive on the main thread.
                    request.setGpsFirst(true).setGpsFirstTimeOut(5000);
                    request.setQQ("10001").setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
					int re = mLocationManager.requestSingleFreshLocation(request,
							mLocationListener, Looper.getMainLooper());
                    // The returned status code is only logged; no other code reacts to it.
                    Log.i("TAG", "re: " + re);
                }
            }else {
                try {
                    // Both privacy calls must come before the client is constructed, or the
                    // constructor throws. Any exception in this block is swallowed, so locating is
                    // simply skipped.
                    AMapLocationClient.updatePrivacyShow(context.getApplicationContext(),true,true);
                    AMapLocationClient.updatePrivacyAgree(context.getApplicationContext(),true);

                    // Releases a client left from an earlier call, so that only one client keeps
                    // running.
                    destroyLocation();
                    locationClient = new AMapLocationClient(context.getApplicationContext());
                    locationOption = getDefaultOption();
                    locationClient.setLocationOption(locationOption);
                    // 设置定位监听
                    locationClient.setLocationListener(locationListener);
                    // startLocation dereferences locationClient, which the lines above have just
                    // set.
                    startLocation();
                }catch (Exception e){
                }

            }
		}
	}


	/**
	 * Static, so it holds no implicit reference to MyInit; the outer object is reached only
	 * through the weak reference.
	 */
	private static class InnerLocationListener implements
			TencentLocationListener {

		private WeakReference<MyInit> mInitWRF;

		public InnerLocationListener(WeakReference<MyInit> activity) {
			mInitWRF = activity;
		}

		@Override
		public void onLocationChanged(TencentLocation location, int error,
				String reason) {

    		if (mInitWRF == null) return;
		    // Only a successful fix is stored. Because this is a single request, an error ends the
		    // attempt with no retry.
		    if (error == TencentLocation.ERROR_OK
					&& location != null) {
                MyInit outerClass = mInitWRF.get();
                if (outerClass == null || location == null){
                    return;
                }

				// Each value is saved as "" + value, so a null field is stored as the text "null";
				// a missing district, for example, becomes "null". adcode is the only field
				// skipped when null, so an earlier adcode is kept.
				Constant.putCity(location.getadCode());
				Constant.putCityName(location.getCity());
				Constant.putCityCode(location.getadCode());
				SPUtils.put(Utils.getContext(), "cityname",
						"" + location.getCity());

				if (location.getadCode() != null) {
					SPUtils.put(Utils.getContext(), "adcode",
							"" + location.getadCode());
				}
				SPUtils.put(Utils.getContext(), "province",
						"" + location.getProvince());
				SPUtils.put(Utils.getContext(), "longi",
						"" + location.getLongitude());
				SPUtils.put(Utils.getContext(), "lati", "" + location.getLatitude());
				SPUtils.put(Utils.getContext(), "street",
						"" + location.getStreet());

				// videocityText and videocity repeat the cityname and adcode values under other
				// keys.
				SPUtils.put(Utils.getContext(), "videocityText",
						"" + location.getCity());
				// videoDistrictText
				SPUtils.put(Utils.getContext(), "videoDistrictText", ""
						+ location.getDistrict());
				SPUtils.put(Utils.getContext(), "videocity",
						"" + location.getadCode());
			}
		}

		@Override
		public void onStatusUpdate(String name, int status, String desc) {
			Log.i("TAG", "name: " + name + "status: " + status + "desc: "
					+ desc);
		}
	}

	/**
	 * Called every 2000 ms by the continuous client that getDefaultOption configures, until a
	 * usable result ends it.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {

			// A non-zero error code returns without stopping, so the client keeps running and the
			// next interval retries. A null location falls through: the client is stopped and
			// destroyed, but nothing is stored.
			if (location != null && location.getErrorCode() != 0) {
				return;
			}
			// Stopping must come first, because destroyLocation sets locationClient to null and
			// stopLocation does not check for null.
			stopLocation();
			destroyLocation();

			if (location != null){
				Constant.putCity(location.getAdCode());
				Constant.putCityName(location.getCity());
				Constant.putCityCode(location.getAdCode());
				SPUtils.put(Utils.getContext(), "cityname" ,"" + location.getCity());

				if(location.getAdCode() != null){
					SPUtils.put(Utils.getContext(), "adcode" ,"" + location.getAdCode());
				}
				SPUtils.put(Utils.getContext(), "province" ,"" + location.getProvince());
				SPUtils.put(Utils.getContext(), "longi" ,"" + location.getLongitude());
				SPUtils.put(Utils.getContext(), "lati" ,"" + location.getLatitude());
				SPUtils.put(Utils.getContext(), "street" ,"" + location.getStreet());

				SPUtils.put(Utils.getContext(), "videocityText" ,"" + location.getCity());
				SPUtils.put(Utils.getContext(), "videoDistrictText" ,"" + location.getDistrict());
				SPUtils.put(Utils.getContext(), "videocity" ,"" + location.getAdCode());
			}
		}
	};

	/**
	 * 开始定位
	 *
	 */
	private void startLocation(){

		// Rechecks the city, so a value stored after initLocation's own check prevents the start.
		final String city = Constant.getCity();
		if (city == null || city.length() == 0) {
			// This reapplies the option that initLocation stored from getDefaultOption.
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 *
	 */
	private void stopLocation(){
		// Requires a non-null locationClient; the listener calls this before destroyLocation.
		locationClient.stopLocation();
	}

	/**
	 * 销毁定位
	 *
	 */
	private void destroyLocation(){
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			// Also clears locationOption; initLocation sets it again before the next start.
			locationOption = null;
		}
	}

	/**
	 * 默认的定位参数
	 *
	 */
	private AMapLocationClientOption getDefaultOption(){
		// Continuous high-accuracy mode (once-location off, 2000 ms interval) with address lookup,
		// so each fix carries city, district and adcode. setLocationProtocol is static and applies
		// to every AMap client in the process.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
		mOption.setGpsFirst(false);//可选，设置是否gps优先
		mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
		mOption.setInterval(2000);//可选，设置定位间隔
		mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
		mOption.setOnceLocation(false);//可选，设置是否单次定位
		mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
		mOption.setSensorEnable(false);//可选，设置是否使用传感器
		return mOption;
	}





}
