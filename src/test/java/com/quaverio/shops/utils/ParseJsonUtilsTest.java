package com.quaverio.shops.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The parser that every screen reads the shop's answers through. */
public class ParseJsonUtilsTest {

    @Test
    public void anAnswerThatIsNoJsonIsNotReadAsTheOneBefore() {
        assertTrue(ParseJsonUtils.getInstance("{\"status\":200,\"data\":\"paid\"}").parseStatus());
        ParseJsonUtils broken = ParseJsonUtils.getInstance("<html>502 Bad Gateway</html>");
        assertFalse(broken.parseStatus());
        assertEquals("", broken.parseData());
        // an empty body, then a good answer again
        assertFalse(ParseJsonUtils.getInstance(null).parseStatus());
        assertTrue(ParseJsonUtils.getInstance("{\"status\":200,\"data\":\"paid\"}").parseStatus());
    }
}
