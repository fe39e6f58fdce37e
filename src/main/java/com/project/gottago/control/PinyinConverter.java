/*
 * Keeps one converter whose pinyin4j output format is set once in the private constructor and
 * never changed. toPinyin walks the text char by char, asks pinyin4j for each char's readings and
 * appends the first. It appends the char itself when there is no reading or the lookup throws.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Spells names in pinyin for sorting and indexing: each Chinese character becomes its first
 * reading without tone, any other character stays as it is, so "张三" gives "zhangsan".
 */
public class PinyinConverter {
    /**
     * Created when the class loads; every caller shares this one instance and its format.
     */
    private static final PinyinConverter instance = new PinyinConverter();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinConverter getInstance() {
        return instance;
    }

    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();

        // Empty text gives an empty result. Each UTF-16 unit is looked up on its own.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char that is not a Chinese character, such as a
                // Latin letter or a digit.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // A failing lookup is logged and the char is kept as it is, so one bad char does
                // not lose the rest of the name.
                Logger.logException(e);
            }

            if (readings != null && readings.length > 0) {
                // A character with several readings always gets its first, whatever the context.
                builder.append(readings[0]);
            } else {
                builder.append(c);
            }
        }

        return builder.toString();
    }
}
