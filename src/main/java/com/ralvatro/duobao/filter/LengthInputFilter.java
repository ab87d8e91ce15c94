/*
 * InputFilter that caps text by weighted length. Characters in the CJK, punctuation and
 * halfwidth/fullwidth blocks count 2 and all others count 1, against maxLength (8 unless the
 * constructor changes it). filter works out the budget left by the existing text. It rejects the
 * insertion when nothing is left, accepts it whole when it fits, and otherwise keeps a prefix.
 */
package com.ralvatro.duobao.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthInputFilter implements InputFilter {

    int maxLength=8;

    public LengthInputFilter(int length){ this.maxLength=length;}

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int sourceCjk = countCjkChars(source.toString());
        // Existing CJK characters count once here and once more through dest.length. Example:
        // maxLength 8, dest "ab", source "你好世界" gives keep = 8 - 0 - 2 = 6, and 6 - 4 < 4, so the
        // input is truncated.
        int keep = maxLength
                - countCjkChars(dest.toString())
                - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            // Returning "" drops the insertion, while null at the next branch accepts it
            // unchanged.
            return "";
        } else if (keep - sourceCjk >= end - start) {
            return null;
        } else {
            //首先把输入的字符串转换为字符数组
            char [] mChar = source.toString().toCharArray();
            int len = 0;
            // In the example, keep goes 6, 4, 2, 0, so the loop stops after three characters and
            // "你好世" is kept, for a total weight of 8.
            for (int i=0;i<mChar.length;i++){
                //如果是中文字符
                if(isCjkChar(mChar[i])){
                    keep -= 2;
                }else{
                    keep -= 1;
                }
                // A character that no longer fits is not kept.
                if(keep<0){
                    break;
                }
                len++;
                // len already includes the character that brought keep to zero.
                if(keep<=0){//如果最大长度已经达到,输出的下标
                    break;
                }
            }
            return source.subSequence(start, start+len);
        }
    }
    /**鉴别是否是汉字,基本为所有中文字符的范围*/
    private static final boolean isCjkChar(char ch) {
        //利用Unicode名字,统一处理,为所有合并CJK统一字符范围
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        // GENERAL_PUNCTUATION includes characters such as curly quotes and dashes, so these also
        // count double.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
    /** 计算给定字符序列的汉字个数 */
    int countCjkChars(String cs) {
        // Scans the whole string, not just a start..end range.
        int count = 0;
        char[] ca = cs.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (isCjkChar(ca[i]))
                count++;
        }
        return count;
    }

}
