package text.match;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TextMatcherTest {

    @Test
    public void repeatFindsEveryRangeAndNoRepeatOnlyTheFirst() {
        TextMatcher.cachedText = null;
        ArrayList<String> all = TextMatcher.findMatches("星座", true, "白羊星座和金牛星座", "白羊星座和金牛星座");
        assertEquals(Arrays.asList("2,4", "7,9"), all);

        TextMatcher.cachedText = null;
        ArrayList<String> first = TextMatcher.findMatches("星座", false, "", "白羊星座和金牛星座");
        assertEquals(Arrays.asList("2,4"), first);

        // an absent pattern gives no range, and an empty one repeated ends instead of recursing forever
        assertTrue(TextMatcher.findMatches("狮子", false, "", "白羊星座和金牛星座").isEmpty());
        assertTrue(TextMatcher.findMatches("", true, "白羊星座", "白羊星座").isEmpty());
    }

    @Test
    public void sameTextAndPatternAreServedFromTheCacheUntilEitherChanges() {
        TextMatcher.cachedText = null;
        ArrayList<String> ranges = TextMatcher.findMatches("ab", true, "abxab", "abxab");
        assertEquals(Arrays.asList("0,2", "3,5"), ranges);
        // the repeat flag is part of the cache: the same text and pattern without repeat give the first range
        assertEquals(Arrays.asList("0,2"), TextMatcher.findMatches("ab", false, "", "abxab"));
        assertEquals(Arrays.asList("1,3"), TextMatcher.findMatches("bx", true, "abxab", "abxab"));
        assertTrue(TextMatcher.findMatches(null, true, "abxab", "zzz").isEmpty());
    }
}
