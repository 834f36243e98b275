/*
 * Holds a total count together with a rows list of PinTuan records, and the PinTuan inner class
 * carries each record's fields. Nothing ties total to rows.size(), so the two can differ and
 * callers must not derive one from the other. PinTuan is a non-static inner class, so each record
 * needs an enclosing PinTuanBean to be created, and unlike the nested classes in LiveGroupBean it
 * does not implement Serializable.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class PinTuanBean {

    /**
     * Defaults to 0 when never set, which is the same value as a real empty result.
     */
    public int total;
    public ArrayList<PinTuan> rows;

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

   /**
    * Each record mixes time types: finishTime is a String, while deadline and launchTime are
    * longs. Comparing finishTime with either long therefore needs the string to be parsed first.
    * All int fields read as 0 and all String fields as null when they were never set.
    */
   public final class PinTuan {
       public int id;
       public int version;
       public String applyName;
       public int applyerId;
       public int status;
       public String tradeNo;
       public int people;
       public int projectId;
       public String projectName;
       public String headImg;
       public String finishTime;
       public long deadline;
       public long launchTime;
       /**
        * No method here relates this count to people; any derived number, such as a difference
        * between them, is left to callers.
        */
       public int alreayNum;

       public final int getId() {
           return id;
       }

       public final int getVersion() {
           return version;
       }

       public final String getApplyName() {
           return applyName;
       }

       public final int getApplyerId() {
           return applyerId;
       }

       public final int getStatus() {
           return status;
       }

       public final String getTradeNo() {
           return tradeNo;
       }

       public final int getPeople() {
           return people;
       }

       public final int getProjectId() {
           return projectId;
       }

       public final String getProjectName() {
           return projectName;
       }

       public final String getHeadImg() {
           return headImg;
       }

       public final String getFinishTime() {
           return finishTime;
       }

       public final long getDeadline() {
           return deadline;
       }

       public final long getLaunchTime() {
           return launchTime;
       }

       public final int getAlreayNum() {
           return alreayNum;
       }

       public final void setId(int id) {
           this.id = id;
       }

       public final void setVersion(int version) {
           this.version = version;
       }

       public final void setApplyName(String applyName) {
           this.applyName = applyName;
       }

       public final void setApplyerId(int applyerId) {
           this.applyerId = applyerId;
       }

       public final void setStatus(int status) {
           this.status = status;
       }

       public final void setTradeNo(String tradeNo) {
           this.tradeNo = tradeNo;
       }

       public final void setPeople(int people) {
           this.people = people;
       }

       public final void setProjectId(int projectId) {
           this.projectId = projectId;
       }

       public final void setProjectName(String projectName) {
           this.projectName = projectName;
       }

       public final void setHeadImg(String headImg) {
           this.headImg = headImg;
       }

       public final void setFinishTime(String finishTime) {
           this.finishTime = finishTime;
       }

       public final void setDeadline(long deadline) {
           this.deadline = deadline;
       }

       public final void setLaunchTime(long launchTime) {
           this.launchTime = launchTime;
       }

       public final void setAlreayNum(int alreayNum) {
           this.alreayNum = alreayNum;
       }
   }

    /**
     * Returns the stored list itself and null until setRows runs; edits through the result change
     * this bean.
     */
    public final ArrayList<PinTuan> getRows() {
        return rows;
    }

    public final void setRows(ArrayList<PinTuan> rows) {
        this.rows = rows;
    }
}
