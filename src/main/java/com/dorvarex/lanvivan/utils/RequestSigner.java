/*
 * Builds a request signature from a parameter map. Parameter names are sorted, each is followed by
 * its value, and a fixed key is appended. The result is the MD5 digest of that text, as lowercase
 * hex.
 */
package com.dorvarex.lanvivan.utils;

import java.util.Arrays;
import java.util.Map;

import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.binary.Hex;

public class RequestSigner {
    /**
     * 按键名排序后拼接键值，加上签名密钥后计算摘要并编码。
     */
    public static String sign(Map<String, String> params) {
        String[] keysArr = params.keySet().toArray(new String[0]);
        Arrays.sort(keysArr);
        StringBuffer sb = new StringBuffer();
        // For {b=2, a=1} the text is "a1b2" plus the key; a null value adds nothing, but its name
        // still counts.
        for(String paramsKey : keysArr) {
            sb.append(paramsKey);
            sb.append(params.get(paramsKey) == null ? "" : params.get(paramsKey));
        }
        sb.append("SIGN_KEY_PLACEHOLDER");

        String sing = "";
        try {
            byte[] digestBytes = DigestUtils.md5(sb.toString().getBytes("UTF-8"));
            sing = new String(Hex.encodeHex(digestBytes));
            FlashLog.logError("Ramadan", "sing:{" + sing + "}");
        } catch (Throwable e) {
            // Any failure leaves the result as the empty string.
            FlashLog.logDebugWithThrowable("Ramadan TaskSign", "", e);
        }
        return sing;
    }
}
