/*
 * Plain mutable record of a violation's name, code and details. The constructor sets all three,
 * and each has its own getter and setter.
 */
package com.zalvilia.xiakexing.entity;

public class ViolationEntity {

    private String violationName;
    private String violationCode;
    private String violationdetails;

    /**
     * The arguments are taken in the order name, code, details. Passing code first would silently
     * swap the two strings, since all three are plain String.
     */
    public ViolationEntity(String ViolationName,String ViolationCode,String Violationdetails){
        this.violationName = ViolationName;
        this.violationCode = ViolationCode;
        this.violationdetails = Violationdetails;
        }

    public String getViolationName() {
        return violationName;
    }

    public void setViolationName(String violationName) {
        this.violationName = violationName;
    }

    public String getViolationCode() {
        return violationCode;
    }

    public void setViolationCode(String violationCode) {
        this.violationCode = violationCode;
    }

    public String getViolationdetails() {
        return violationdetails;
    }

    public void setViolationdetails(String violationdetails) {
        this.violationdetails = violationdetails;
    }
}
