/*
 * Table-driven checks of the string rules in Validator and ValidateUtil. Each case string carries
 * both an input and the expected verdict, check runs the rule on every case, and null must be
 * rejected.
 */
package com.example.wjh.zhongkeweike.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InputRulesTest {

    /**
     * Lets method references to either class's static boolean checks be passed to check.
     */
    private interface Rule {
        boolean test(String value);
    }

    /** Each case is "input=expected"; the input may be empty. */
    private static void check(Rule rule, String... cases) {
        for (String c : cases) {
            // The last '=' splits the case, so "=false" gives input "" and expects false.
            int eq = c.lastIndexOf('=');
            // The whole case string is the failure message, so a failure names its row.
            // Boolean.parseBoolean reads anything other than "true" (in any letter case) as false.
            assertEquals(c, Boolean.parseBoolean(c.substring(eq + 1)), rule.test(c.substring(0, eq)));
        }
    }

    @Test
    public void validatorRules() {
        // These cases bound isValidPassword: 5 characters fail, 6 and 15 pass, 16 fail, spaces and
        // punctuation are accepted, and a newline is rejected.
        check(Validator::isValidPassword, "=false", "abc12=false", "a b.!?=true", "123456789012345=true",
                "1234567890123456=false", "abc12\n=false");
        // isValidDeposit passes only whole positive numbers with no leading zero; 0, 05, 1.5, -3
        // and 1a all fail.
        check(Validator::isValidDeposit, "=false", "1=true", "10=true", "100=true", "0=false", "05=false",
                "1.5=false", "-3=false", "1a=false");
        assertEquals(false, Validator.isValidPassword(null));
    }

    @Test
    public void validateUtilRules() {
        // For isMobileNO, 11 digits starting with 1 pass when the second digit is 3 or 9 and fail
        // when it is 2; 10 or 12 digits fail.
        check(ValidateUtil::isMobileNO, "13912345678=true", "19912345678=true", "12912345678=false",
                "23912345678=false", "1391234567=false", "139123456789=false", "1391234567a=false", "=false");
        // isPwd passes 6 to 16 letters or digits; 17 characters, a symbol or a space fails.
        check(ValidateUtil::isPwd, "abc123=true", "ABCDEFGHIJ123456=true", "ABCDEFGHIJ1234567=false",
                "abc12=false", "abc12!=false", "abc 123=false", "=false");
        // The two null checks are joined with ||, so the assert fails if either one returns true.
        assertEquals(false, ValidateUtil.isMobileNO(null) || ValidateUtil.isPwd(null));
    }
}
