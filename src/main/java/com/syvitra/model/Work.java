/*
 * Wraps a list of entries, each describing one listing through strings plus one int count, with
 * accessors only and no logic.
 */
package com.syvitra.model;

import java.util.List;

public class Work {
    /**
     * Null until setWorkList runs; the list passed in is kept without copying.
     */
    private List<WorkListEntity> workList;

    public void setWorkList(List<WorkListEntity> workList) {
        this.workList = workList;
    }

    public List<WorkListEntity> getWorkList() {
        return workList;
    }

    public static class WorkListEntity {
        private String cguid;
        private String workname;
        private String cname;
        private String employpic;
        private String salary;
        private String worktime;
        /**
         * The only primitive field: it reads as 0 until set, while the string fields read as null,
         * so a zero count cannot be told apart from one never set.
         */
        private int worknum;
        private String phonenum;

        public void setCguid(String cguid) {
            this.cguid = cguid;
        }

        public void setWorkname(String workname) {
            this.workname = workname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setEmploypic(String employpic) {
            this.employpic = employpic;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public void setWorknum(int worknum) {
            this.worknum = worknum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void setWorkstate(String workstate) {
            this.workstate = workstate;
        }

        /**
         * Declared after its setter; field order has no effect in Java, and it is null until
         * setWorkstate runs.
         */
        private String workstate;

        public String getCguid() {
            return cguid;
        }

        public String getWorkname() {
            return workname;
        }

        public String getCname() {
            return cname;
        }

        public String getEmploypic() {
            return employpic;
        }

        public String getSalary() {
            return salary;
        }

        public String getWorktime() {
            return worktime;
        }

        public int getWorknum() {
            return worknum;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getWorkstate() {
            return workstate;
        }
    }
}
