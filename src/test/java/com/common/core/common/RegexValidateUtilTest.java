/*
 * Table-driven checks of RegexValidateUtil. Each test accepts one or two samples and rejects a
 * list of bad ones, with the bad value as the assertion message so a failure names it. The last
 * test checks that a search query is trimmed and escaped.
 */
package com.common.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexValidateUtilTest {

    @Test
    public void areaIsOneToFourDigitsWithoutLeadingZero() {
        assertTrue(RegexValidateUtil.validateArea("1"));
        assertTrue(RegexValidateUtil.validateArea("9999"));
        // Rejects null and empty input, a zero or leading zero, a fifth digit, and any dot, sign
        // or space.
        for (String bad : new String[]{null, "", "0", "01", "10000", "8.5", "-8", " 88"}) {
            assertFalse(bad, RegexValidateUtil.validateArea(bad));
        }
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(RegexValidateUtil.validatePhoneNumber("13800138000"));
        // Exactly 11 digits starting with 1: 10 or 12 digits, a leading 2 and a letter all fail.
        for (String bad : new String[]{null, "", "1380013800", "138001380001", "23800138000", "1380013800a"}) {
            assertFalse(bad, RegexValidateUtil.validatePhoneNumber(bad));
        }
    }

    @Test
    public void nickNameIsTwoToTenLetters() {
        assertTrue(RegexValidateUtil.validateNickName("张三"));
        // Han and Latin letters both count. "Li小明abcdef" has 10 characters and passes, while one
        // more letter, a single character, a digit or a space fails.
        assertTrue(RegexValidateUtil.validateNickName("Li小明abcdef"));
        for (String bad : new String[]{null, "张", "Li小明abcdefg", "张3", "张 三"}) {
            assertFalse(bad, RegexValidateUtil.validateNickName(bad));
        }
    }

    @Test
    public void searchQueryIsTrimmedAndMatchedLiterally() {
        // Outer spaces are trimmed, and each regex metacharacter gets a backslash in front, so the
        // result used as a pattern matches only the original text.
        String query = RegexValidateUtil.getCorrectSearchQuery(" a.b(c)*[d]{e}+?|^$\\ ");
        assertEquals("a\\.b\\(c\\)\\*\\[d\\]\\{e\\}\\+\\?\\|\\^\\$\\\\", query);
        assertTrue("a.b(c)*[d]{e}+?|^$\\".matches(query));
        // An x in place of the dot fails, which shows the dot is matched literally.
        assertFalse("axb(c)*[d]{e}+?|^$\\".matches(query));
        assertTrue("上海".matches(RegexValidateUtil.getCorrectSearchQuery("上海 ")));
    }
}
