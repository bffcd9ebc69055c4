/*
 * Opens the name editor from the character page's name bar and feeds it names through the
 * Robolectric shadow of its AlertDialog. Each name in the array must be refused: a DialogPanel
 * notice appears, the scene's playerName stays different from the entered text, and its label
 * keeps showing the stored name. Dismissing the notice returns to the editor for the next name. A
 * final name must then be taken into playerName with no notice.
 */
package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjiaGameView;

/** The name editor (NameEntryScene, from the name bar) refuses an empty or forbidden (taboo.bin) name and takes a fair one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NameRefusalTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void emptyOrForbiddenNameRefused() throws Exception {
        harness = new GameHarness(MainActivity.class);
        harness.startPath();
        harness.tapOn(MainMenuPage.class, "newGameButton", 5000);
        assertTrue(harness.waitForPage(CharacterSelectScreen.class, 10000));
        // The coordinates (100, 20) are the player's name bar on the character page; the short
        // wait comes before the tap.
        harness.waitMs(600).tap(100, 20); // the player's name bar
        assertTrue(harness.waitForPage(NameEntryScene.class, 10000));
        NameEntryScene scene = (NameEntryScene) GameHarness.game().getLastEffect();
        for (String name : new String[] {"", "bigfuckname", "管理员一号"}) {
            String before = scene.playerName;
            harness.tapOn(NameEntryScene.class, "editNameButton", 5000);
            // The editor asks for the name in an AlertDialog; the test waits until it is showing,
            // then reaches its EditText through the dialog's shadow.
            assertTrue(harness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            EditText input = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
            input.setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Clearing the shadow's record makes the next pass wait for a newly shown dialog
            // rather than pick up this one.
            ShadowAlertDialog.reset();
            assertTrue(name, harness.waitForPage(DialogPanel.class, 5000));
            assertNotEquals(name, scene.playerName);
            assertEquals(scene.playerName, scene.nameLabel.text);
            // The notice must be dismissed with yesButton before the next name can be tried on
            // NameEntryScene.
            harness.tapOn(DialogPanel.class, "yesButton", 5000);
            assertTrue(harness.waitForPage(NameEntryScene.class, 5000));
        }
        // a fair name is taken
        harness.tapOn(NameEntryScene.class, "editNameButton", 5000);
        // Only a non-null dialog is awaited here, since the reset in the loop cleared the previous
        // record.
        assertTrue(harness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText("小忍者");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acceptance shows as playerName becoming the entered name.
        assertTrue(harness.waitUntil(() -> "小忍者".equals(scene.playerName), 5000));
    }
}
