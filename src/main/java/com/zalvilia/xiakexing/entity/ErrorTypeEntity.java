/*
 * Value object for an error type, filled in completely by the constructor. Only type_id can be
 * changed afterwards. It is Serializable, so instances can be written with Java serialization.
 */
package com.zalvilia.xiakexing.entity;

import java.io.Serializable;

public class ErrorTypeEntity implements Serializable{

   private String errorName;
   private String errorNum;
   private String errorName1;
   private String type_id;

   /**
    * The parameter order is number, name, second name, type id, which is not the field order.
    * Callers must pass errorNum first.
    */
   public ErrorTypeEntity(String errorNum, String errorName, String errorName1,String type_id){
       this.errorNum = errorNum;
       this.errorName = errorName;
       this.errorName1 = errorName1;
       this.type_id = type_id;
   }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getErrorNum() {
        return errorNum;
    }

    public String getErrorName1() {
        return errorName1;
    }

    public String getErrorName() {
        return errorName;
    }
}
