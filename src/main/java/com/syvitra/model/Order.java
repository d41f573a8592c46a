/*
 * Wraps a list of CollectionlistEntity records (with a lower-case l, unlike Collection and
 * Coupon). Each record mixes text ids and payment fields with two ints, money and state. Setters
 * store values and getters return them unchanged.
 */
package com.syvitra.model;

import java.util.List;

public class Order {

    private List<CollectionlistEntity> collectionlist;

    public void setCollectionlist(List<CollectionlistEntity> collectionlist) {
        this.collectionlist = collectionlist;
    }

    public List<CollectionlistEntity> getCollectionlist() {
        return collectionlist;
    }

    public static class CollectionlistEntity {

        private String kcid;
        private String paychannel;
        /**
         * money is an int, so it holds whole units of whatever the source supplies. Fractions
         * cannot be stored, and the value reads 0 until set.
         */
        private int money;
        private String pingid;
        private String orderid;
        /**
         * paycontent is kept as opaque text with no checks, as are paychannel, pingid and orderid.
         */
        private String paycontent;
        /**
         * state is also an int that defaults to 0. No values are defined here, so its meaning lies
         * with the code that sets it.
         */
        private int state;
        private String pic;
        private String userid;

        public void setKcid(String kcid) {
            this.kcid = kcid;
        }

        public void setPaychannel(String paychannel) {
            this.paychannel = paychannel;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPingid(String pingid) {
            this.pingid = pingid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setPaycontent(String paycontent) {
            this.paycontent = paycontent;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getKcid() {
            return kcid;
        }

        public String getPaychannel() {
            return paychannel;
        }

        public int getMoney() {
            return money;
        }

        public String getPingid() {
            return pingid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPaycontent() {
            return paycontent;
        }

        public int getState() {
            return state;
        }

        public String getPic() {
            return pic;
        }

        public String getUserid() {
            return userid;
        }
    }
}
