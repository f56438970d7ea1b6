/*
 * Server response for an award-time request: the common result fields plus a data block of gold
 * amounts, a multiple, an offer count, a cash coupon and a first-reward flag.
 */
package com.callevex.book.sdk.entity;

public class BookBaseReceiveAwardTimeData extends BookReturnData{


    public ReceiveAwardTimeData data;

    public static final class ReceiveAwardTimeData {
        public String multiple;
        public String mgold;
        public String gold;
        public int fistReward;
        public int offerNum;
        public String cashCoupon;


        /**
         * Only fistReward == 1 gives true; 0 or any other value gives false.
         */
        public boolean loadIsOfferFistReward() {
            return fistReward == 1;
        }

        @Override
        public String toString() {
            return "ReceiveAwardTimeData{" +
                    "multiple='" + multiple + '\'' +
                    ", mgold='" + mgold + '\'' +
                    ", gold='" + gold + '\'' +
                    ", fistReward=" + fistReward +
                    ", offerNum=" + offerNum +
                    '}';
        }
    }
}
