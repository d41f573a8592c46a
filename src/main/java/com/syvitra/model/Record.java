/*
 * Holds a list of entries, each a bundle of string fields reached only through plain accessors,
 * with no parsing, checks or derived values. A Record owns only the list reference, and each
 * CertificateListEntity carries one entry's times, address, content, money, phone and related ids
 * exactly as set.
 */
package com.syvitra.model;

import java.util.List;

public class Record {

    /**
     * Stays null until setCertificateList is called; the setter keeps the caller's list itself, so
     * later changes made through that reference show up here too.
     */
    private List<CertificateListEntity> certificateList;

    public void setCertificateList(List<CertificateListEntity> certificateList) {
        this.certificateList = certificateList;
    }

    public List<CertificateListEntity> getCertificateList() {
        return certificateList;
    }

    /**
     * Field names keep the snake_case spelling of the keys, matching HttpParameter values such as
     * start_time, end_time, work_adress, work_content and work_yuanyin.
     */
    public static class CertificateListEntity {
        private String id;
        private String start_time;
        private String end_time;
        private String work_adress;
        private String work_content;
        /**
         * Kept as text like every other field; nothing here parses it, so any number format or
         * conversion is left to callers.
         */
        private String work_money;
        private String houser_id;
        private String work_phone;
        private String work_yuanyin;

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setWork_adress(String work_adress) {
            this.work_adress = work_adress;
        }

        public void setWork_content(String work_content) {
            this.work_content = work_content;
        }

        public void setWork_money(String work_money) {
            this.work_money = work_money;
        }

        public void setHouser_id(String houser_id) {
            this.houser_id = houser_id;
        }

        public void setWork_phone(String work_phone) {
            this.work_phone = work_phone;
        }

        public void setWork_yuanyin(String work_yuanyin) {
            this.work_yuanyin = work_yuanyin;
        }

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getWork_adress() {
            return work_adress;
        }

        public String getWork_content() {
            return work_content;
        }

        public String getWork_money() {
            return work_money;
        }

        public String getHouser_id() {
            return houser_id;
        }

        public String getWork_phone() {
            return work_phone;
        }

        public String getWork_yuanyin() {
            return work_yuanyin;
        }
    }
}
