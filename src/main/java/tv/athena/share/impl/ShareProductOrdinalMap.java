/*
 * Maps each ShareProduct constant to a fixed branch number from 1 to 19, indexed by its ordinal.
 * The array is filled once at class initialization, so the numbers do not depend on where each
 * constant sits in the enum. For example, SHARE_PRODUCT_INDEX[ShareProduct.QQ.ordinal()] is 14
 * whatever QQ's ordinal is.
 */
package tv.athena.share.impl;

import tv.athena.share.api.ShareProduct;

/**
 * 分享产品序号映射表：按 ShareProduct 的 ordinal 给出分支序号
 */
public final class ShareProductOrdinalMap {

    /**
     * Sized to the current count of ShareProduct constants, so every ordinal is a valid index. Any
     * constant not assigned below keeps the int default 0.
     */
    public static final int[] SHARE_PRODUCT_INDEX = new int[ShareProduct.values().length];

    static {
        // Numbers run from 1 to 19 in the order assigned here, and no value repeats.
        SHARE_PRODUCT_INDEX[ShareProduct.FACEBOOK.ordinal()] = 1;
        SHARE_PRODUCT_INDEX[ShareProduct.MESSENGER.ordinal()] = 2;
        SHARE_PRODUCT_INDEX[ShareProduct.SYSTEM.ordinal()] = 3;
        SHARE_PRODUCT_INDEX[ShareProduct.TWITTER.ordinal()] = 4;
        SHARE_PRODUCT_INDEX[ShareProduct.INSTAGRAM.ordinal()] = 5;
        SHARE_PRODUCT_INDEX[ShareProduct.LINE.ordinal()] = 6;
        SHARE_PRODUCT_INDEX[ShareProduct.WHATSAPP.ordinal()] = 7;
        SHARE_PRODUCT_INDEX[ShareProduct.VK.ordinal()] = 8;
        SHARE_PRODUCT_INDEX[ShareProduct.COPY.ordinal()] = 9;
        SHARE_PRODUCT_INDEX[ShareProduct.WECHAT_FRIENDS.ordinal()] = 10;
        SHARE_PRODUCT_INDEX[ShareProduct.WECHAT_MOMENTS.ordinal()] = 11;
        SHARE_PRODUCT_INDEX[ShareProduct.WECHAT_FAVORITE.ordinal()] = 12;
        SHARE_PRODUCT_INDEX[ShareProduct.WEIBO.ordinal()] = 13;
        SHARE_PRODUCT_INDEX[ShareProduct.QQ.ordinal()] = 14;
        SHARE_PRODUCT_INDEX[ShareProduct.QZONE.ordinal()] = 15;
        SHARE_PRODUCT_INDEX[ShareProduct.REDDIT.ordinal()] = 16;
        SHARE_PRODUCT_INDEX[ShareProduct.SNAPCHAT.ordinal()] = 17;
        SHARE_PRODUCT_INDEX[ShareProduct.DINGDING.ordinal()] = 18;
        SHARE_PRODUCT_INDEX[ShareProduct.APP.ordinal()] = 19;
    }
}
