/*
 * Checks the first screen of a started app with two songs in the media library: the toolbar reads
 * All Songs, and the song list shows one title | artist row per song, sorted by title.
 */
package world.media.music.player;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashWithPermissionsGrantedShowsAllSongs() throws Exception {
        Phone.putSongs(Arrays.asList(
                new String[]{"Zebra Walk", "Ann Field", "Stripes", "120000", "Music/Walks/zebra_walk.mp3"},
                new String[]{"Apple Rain", "Bo Lake", "Orchard", "90000", "Music/Rain/apple_rain.mp3"}));

        MainActivity main = Phone.start();

        assertEquals("All Songs", MainActivity.toolbar.getTitle().toString());
        RecyclerView list = main.findViewById(R.id.allMusicRecycler_view);
        // Apple Rain is put in second but listed first, so the rows follow title order and not
        // insertion order.
        assertEquals(Arrays.asList("Apple Rain | Bo Lake", "Zebra Walk | Ann Field"), Phone.rows(list));
    }
}
