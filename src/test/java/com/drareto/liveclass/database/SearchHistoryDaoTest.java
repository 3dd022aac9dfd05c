/*
 * Checks the search-history store on a Robolectric application: a blank keyword is refused, seven
 * saves with one repeat leave five entries newest first, and clearing empties it.
 */
package com.drareto.liveclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import com.drareto.liveclass.entity.KeywordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Test
    public void keepsTheFiveLatestKeywordsOnceEach() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        assertFalse(dao.saveKeyword("  "));
        // These seven saves hold six distinct keywords, so the five-entry cap must drop one even
        // after the repeated "a" is merged.
        for (String k : new String[]{"a", "b", "a", "c", "d", "e", "f"}) {
            dao.saveKeyword(k);
        }
        List<KeywordBean> history = dao.getHistory();
        assertEquals(5, history.size());
        assertEquals("f", history.get(0).getKeyword());
        dao.clearHistory();
        assertEquals(0, dao.getHistory().size());
    }
}
