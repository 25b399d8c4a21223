package com.galtania.prod.MarioKartMusicVol3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {

    @Test
    public void boardOpensWithItsClipButtons() {
        Soundboard board = Robolectric.buildActivity(Soundboard.class).setup().get();
        Set<String> words = new HashSet<>();
        for (int i = 1; i <= 21; i++) {
            Button button = board.findViewById(board.getResources().getIdentifier("Button" + i, "id", board.getPackageName()));
            assertEquals(String.format("s%02d", i), button.getTag());
            words.add(button.getText().toString());
            assertEquals(165, button.getBackground().getAlpha());
            assertTrue(button.isLongClickable());
        }
        assertEquals(21, words.size());
        assertEquals(View.GONE, board.findViewById(R.id.pause).getVisibility());
        assertNotEquals(0, ShadowLog.getLogsForTag("AdView").size());
    }
}
