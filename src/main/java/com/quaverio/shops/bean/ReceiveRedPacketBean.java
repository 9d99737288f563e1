/*
 * Holds the offered red packets two levels deep, as getRedpacket().getItems(), and either step may
 * be null until its setter runs, so both need a check.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * The red packets on offer, one page of them under redpacket.
 */
public class ReceiveRedPacketBean {
    private RedpacketPageBean redpacket;

    public RedpacketPageBean getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(RedpacketPageBean redpacket) {
        this.redpacket = redpacket;
    }

    /**
     * Exists only to nest the list under redpacket and adds no fields of its own.
     */
    public static class RedpacketPageBean {
        private List<RedPacketBean> items;

        public List<RedPacketBean> getItems() {
            return items;
        }

        public void setItems(List<RedPacketBean> items) {
            this.items = items;
        }
    }
}
