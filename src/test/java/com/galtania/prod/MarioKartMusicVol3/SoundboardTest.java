/*
 * Drives the Soundboard activity under Robolectric and checks its clip buttons, playback, pause
 * and resume, stopping on leaving the screen, and the long-press "Set As" menu that copies a clip
 * to shared storage. Each test gets one activity from the shared controller in setup, and every
 * clip reports a length of one second, so idling the main looper past that lets a clip finish.
 * Taps and long presses go through the real views. Playback is read from the activity's mp field
 * and its shadow player. Saves are checked on disk, in the content resolver's recorded inserts, in
 * broadcasts and in toasts. The Six.ogg files that saves create are deleted after each test, so
 * each save test starts with no existing file.
 */
package com.galtania.prod.MarioKartMusicVol3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {
    /**
     * The controller is a field so tests can drive later lifecycle steps (pause, stop, restart) on
     * the same activity that setup created.
     */
    private final ActivityController<Soundboard> controller = Robolectric.buildActivity(Soundboard.class);
    private Soundboard board;

    @Before
    public void openBoard() {
        // Robolectric's player decodes nothing: each clip is told to last one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // setup() runs create, start and resume, so the views exist and the startup ad request has
        // been logged before any test body runs.
        board = controller.setup().get();
    }

    @After
    public void removeSavedClips() {
        // Only Six.ogg is removed because every save test uses Button6. A file left behind would
        // make a later save find an existing file and skip its copy and insert.
        for (String folder : new String[] {"ringtones", "notifications", "alarms"}) {
            new File("/sdcard/media/audio/" + folder + "/Six.ogg").delete();
        }
    }

    private AlertDialog longPress(int id) {
        board.findViewById(id).performLongClick();
        // Returns the most recent dialog shown; the cast holds only if the long press opened an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(int id) {
        board.findViewById(id).performClick();
    }

    private DataSource clipSource(String tag) {
        return DataSource.toDataSource(board, Uri.parse("android.resource://" + board.getPackageName() + "/raw/" + tag));
    }

    private Button pauseButton() {
        return board.findViewById(R.id.pause);
    }

    @Test
    public void boardOpensWithItsClipButtons() {
        Set<String> words = new HashSet<>();
        // Buttons are found by the names Button1 to Button21; for i = 7 the expected tag is "s07"
        // because of the %02d padding.
        for (int i = 1; i <= 21; i++) {
            Button button = board.findViewById(board.getResources().getIdentifier("Button" + i, "id", board.getPackageName()));
            assertEquals(String.format("s%02d", i), button.getTag());
            words.add(button.getText().toString());
            assertEquals(165, button.getBackground().getAlpha());
            assertTrue(button.isLongClickable());
        }
        // Twenty-one distinct labels in the set show that no two buttons share text.
        assertEquals(21, words.size());
        assertEquals(View.GONE, pauseButton().getVisibility());
        // AdView.requestFreshAd logs under the tag "AdView", so a nonzero count shows an ad was
        // requested at startup.
        assertNotEquals(0, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void tappingClipsPlaysEachAndReleasesTheLast() {
        // A baseline count lets the tap's ad request show up as exactly one more log line.
        int adRequests = ShadowLog.getLogsForTag("AdView").size();
        tap(R.id.Button1);
        MediaPlayer first = board.mp;
        assertTrue(first.isPlaying());
        assertEquals(clipSource("s01"), shadowOf(first).getDataSource());
        assertEquals(View.VISIBLE, pauseButton().getVisibility());
        assertEquals("Pause", pauseButton().getText().toString());
        assertEquals(adRequests + 1, ShadowLog.getLogsForTag("AdView").size());

        tap(R.id.Button2);
        // Tapping a second clip must release the first player, which moves its shadow to END
        // rather than only stopping it.
        assertEquals(State.END, shadowOf(first).getState());
        assertTrue(board.mp.isPlaying());
        assertEquals(clipSource("s02"), shadowOf(board.mp).getDataSource());
    }

    @Test
    public void pauseTogglesPlaybackButNeverRestartsAnEndedClipBeforeAPause() {
        // The app's statics outlive one activity; no pause has been made yet, as after a fresh start.
        Soundboard.mpPaused = null;
        tap(R.id.Button3);
        // Two seconds is past the one-second clip length, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(board.mp.isPlaying());
        // Pause on a finished clip, with no earlier pause, must neither restart it nor change the
        // label.
        tap(R.id.pause);
        assertFalse(board.mp.isPlaying());
        assertEquals("Pause", pauseButton().getText().toString());

        tap(R.id.Button4);
        // While a clip is playing, Pause toggles it: first to paused with "Resume", then back to
        // playing with "Pause".
        tap(R.id.pause);
        assertFalse(board.mp.isPlaying());
        assertEquals("Resume", pauseButton().getText().toString());
        tap(R.id.pause);
        assertTrue(board.mp.isPlaying());
        assertEquals("Pause", pauseButton().getText().toString());

        // Once resumed, or after a pause of an earlier clip, an ended clip is not restarted either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.pause);
        assertFalse(board.mp.isPlaying());
        // Pausing Button5 leaves a paused clip from an earlier tap; Button3 then plays to its end,
        // and the final Pause must still leave it silent.
        tap(R.id.Button5);
        tap(R.id.pause);
        tap(R.id.Button3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.pause);
        assertFalse(board.mp.isPlaying());
    }

    @Test
    public void leavingTheScreenStopsTheClip() {
        tap(R.id.Button5);
        controller.pause();
        // onPause stops the player, so the shadow reports STOPPED; stop() must keep it there.
        assertEquals(State.STOPPED, shadowOf(board.mp).getState());
        controller.stop();
        assertEquals(State.STOPPED, shadowOf(board.mp).getState());

        // A clip paused before leaving is not started again by Pause: a phone refuses a stopped player.
        controller.restart().resume();
        tap(R.id.Button5);
        tap(R.id.pause);
        controller.pause().stop().restart().resume();
        // ASSERT makes the shadow throw on any call that is invalid for the player's state, so
        // starting the stopped player would fail the test instead of being ignored.
        shadowOf(board.mp).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        tap(R.id.pause);
        assertEquals(State.STOPPED, shadowOf(board.mp).getState());
    }

    @Test
    public void longPressOffersToSetTheClipAs() {
        AlertDialog menu = longPress(R.id.Button6);
        assertEquals("Set As...", shadowOf(menu).getTitle().toString());
        String[] items = {"Ringtone", "Notification", "Alarm"};
        // Checks both the number of items and their order.
        assertEquals(items.length, menu.getListView().getAdapter().getCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getListView().getAdapter().getItem(i).toString());
        }
    }

    @Test
    public void savingCopiesTheClipAndRegistersItWithItsOwnFlag() throws IOException {
        byte[] clip;
        try (InputStream in = board.getResources().openRawResource(R.raw.s06)) {
            clip = in.readAllBytes();
        }
        String[] folders = {"ringtones", "notifications", "alarms"};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        String[] toasts = {"Set ringtone in Settings", "Set notification in Settings", "It can now be set as your alarm sound"};
        // Index i picks the menu item and the matching folder, flag and toast. For i = 1 the test
        // clicks "Notification" and expects notifications/Six.ogg, IS_NOTIFICATION true and the
        // other two flags false.
        for (int i = 0; i < 3; i++) {
            shadowOf(longPress(R.id.Button6)).clickOnItem(i);
            File saved = new File("/sdcard/media/audio/" + folders[i] + "/Six.ogg");
            assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
            List<Intent> broadcasts = shadowOf(board.getApplication()).getBroadcastIntents();
            // The newest broadcast must be the media scan request for the file just saved.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());
            List<InsertStatement> inserts = shadowOf(board.getContentResolver()).getInsertStatements();
            // Inserts accumulate on the same resolver across iterations, so after item i there are
            // i + 1 rows and row i is the newest.
            assertEquals(i + 1, inserts.size());
            ContentValues row = inserts.get(i).getContentValues();
            assertEquals(saved.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("Six", row.getAsString(MediaStore.MediaColumns.TITLE));
            for (int f = 0; f < 3; f++) {
                assertEquals(f == i, row.getAsBoolean(flags[f]));
            }
            assertTrue(ShadowToast.getTextOfLatestToast().contains(toasts[i]));
        }
    }

    @Test
    public void savingTheSameClipAgainKeepsTheFileAndAddsNoRow() throws IOException {
        shadowOf(longPress(R.id.Button6)).clickOnItem(0);
        File saved = new File("/sdcard/media/audio/ringtones/Six.ogg");
        // Overwrites the saved file with marker bytes; a second copy would replace them.
        Files.write(saved.toPath(), new byte[] {1, 2, 3});
        shadowOf(longPress(R.id.Button6)).clickOnItem(0);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        // A single insert in total shows that the repeat save registered no second row.
        assertEquals(1, shadowOf(board.getContentResolver()).getInsertStatements().size());
    }
}
