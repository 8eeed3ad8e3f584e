/*
 * Measures text in half-width units and cuts decimal strings to a fixed precision.
 */
package com.selmetia.uploader.utils;

public class TextCountUtils {
    /**
     * 获取字符长度
     * @return Info Info.count 字符长度  Info.lastIndex 截取位置的字符串下标
     */
    public static TextInfo getCount(String text, int maxLength) {
        double len = 0;
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            // Codes 1 to 126 count half and all others count one. "ab中" gives 0.5, 1.0, 2.0,
            // rounded to 2; lastIndex keeps the last i whose rounded length equals maxLength, or
            // stays 0.
            len += text.charAt(i) > 0 && text.charAt(i) < 127 ? .5 : 1;
            if (Math.round(len) == maxLength) {
                index = i;
            }
        }
        return new TextInfo((int) Math.round(len),index);
    }
    public static String decimalLimit(String number, int precision){
        int dotIndex = number.indexOf(".");
        // With precision 2, "3.14159" becomes "3.14"; a leading dot or no dot leaves the string
        // unchanged.
        if(dotIndex > 0 && dotIndex + 1 + precision < number.length()){
            return number.substring(0, dotIndex + 1 + precision);
        }
        return number;
    }
    public static class TextInfo{
        public int count;
        public int lastIndex;

        public TextInfo(int count, int lastIndex) {
            this.count = count;
            this.lastIndex = lastIndex;
        }
    }
}
