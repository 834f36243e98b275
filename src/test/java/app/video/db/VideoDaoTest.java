/*
 * Runs VideoDao on Robolectric's application context in one pass. An album with two lessons is
 * inserted in state 0 and read back by state and by album id. One lesson is then moved to state 1,
 * and after it the album. Finally the lesson and the album are deleted by id strings.
 */
package app.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The local download store: an album and its lessons saved, read back by state, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoDaoTest {

    @Test
    public void albumAndItemsAreStoredReadByStateAndDeleted() {
        VideoDao dao = new VideoDao(RuntimeEnvironment.getApplication());
        dao.insertAlbum(7, "Excel basics", "", "Teacher Li", "http://img/7.jpg", 0);
        dao.insertItem(7, "/sdcard/qk/7/1.mp4", "http://files/1.mp4", 101, 0, "Lesson 1", "0", "1");
        dao.insertItem(7, "/sdcard/qk/7/2.mp4", "http://files/2.mp4", 102, 0, "Lesson 2", "0", "2");

        ArrayList<VideoAlbum> downloading = dao.getAlbumsByDown(0);
        assertEquals(1, downloading.size());
        assertEquals("Excel basics", downloading.get(0).getTitle());
        assertEquals("Teacher Li", downloading.get(0).getName());
        // The empty description given at insert comes back as an empty string.
        assertEquals("", downloading.get(0).getDescription());
        assertEquals(2, dao.getItemsByCategory(7).size());
        // State is passed here as a string, while the update methods take it as an int.
        assertEquals(2, dao.countItemsByDown("0"));

        // Only lesson 101 moves to state 1, so the state-1 count below is 1 while lesson 102 stays
        // in state 0.
        dao.updateItemDown(1, 101);
        dao.updateFileSize(101, "12MB");
        assertTrue(dao.hasDownloadedItems(7, 1));
        assertEquals(1, dao.countItemsByDown("1"));
        assertEquals("/sdcard/qk/7/1.mp4", dao.findItem(101).getPath());

        dao.updateAlbumDown(1, 7);
        // Moving the album removes it from the state-0 list and adds it to the state-1 list.
        assertEquals(0, dao.getAlbumsByDown(0).size());
        assertEquals(1, dao.getAlbumsByDown(1).size());

        // deleteItem reports the number of rows removed, one here.
        assertEquals(1, dao.deleteItem("101"));
        assertFalse(dao.hasItem(101));
        dao.deleteAlbum("7");
        assertFalse(dao.hasAlbum(7));
    }
}
