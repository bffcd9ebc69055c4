/*
 * Tests two engine rules: images are unmasked by XOR with a repeating key, and a ClickHandler
 * reaches its target whether a node or an action fires it.
 */
package cn.melvono.client.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.zx.android.client.engine.action.Action;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EngineRulesTest {

    /** Image files are: key length byte, the key, then the image bytes XOR-ed with the key repeated. */
    @Test
    public void encryptedImageIsDecodedWithItsRepeatingKey() throws Exception {
        // A PNG signature plus two bytes, ten in all, against a three-byte key, so the last byte
        // (i = 9) uses key[0] again.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 42};
        byte[] key = {0x5A, (byte) 0xC3, 0x11};
        byte[] file = new byte[1 + key.length + image.length];
        file[0] = (byte) key.length;
        System.arraycopy(key, 0, file, 1, key.length);
        for (int i = 0; i < image.length; i++) {
            file[1 + key.length + i] = (byte) (image[i] ^ key[i % key.length]);
        }
        // readEncrypted is private and static, so it is reached by reflection and invoked with a
        // null receiver.
        Method read = ImageSprite.class.getDeclaredMethod("readEncrypted", java.io.InputStream.class);
        read.setAccessible(true);
        assertArrayEquals(image, (byte[]) read.invoke(null, new ByteArrayInputStream(file)));
    }

    static final class Target extends Node {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onCallBack(int code, Object[] args) {
            // Each call is recorded as code:firstArg, or code:- when args is null.
            calls.add(code + ":" + (args == null ? "-" : args[0]));
            super.onCallBack(code, args);
        }
    }

    /** A ClickHandler, whoever fires it (a node's handler list, an action's start and end), reaches its target's onCallBack. */
    @Test
    public void clickHandlerReachesItsTarget() {
        Target a = new Target();
        Target b = new Target();
        Target host = new Target();
        // Code 3 with an array of handlers makes the host fire each one, so a and b each get only
        // their own code and args.
        host.onCallBack(3, new ClickHandler[] {ClickHandler.create(a, 41, new Object[] {"x"}),
                ClickHandler.create(b, 42, null)});
        assertEquals("[41:x]", a.calls.toString());
        assertEquals("[42:-]", b.calls.toString());

        Action action = new Action() {
            @Override
            public void execute() {
            }
        };
        action.setStartCallback(ClickHandler.create(a, 50, new Object[] {"start"}));
        action.setEndCallback(ClickHandler.create(b, 51, new Object[] {"end"}));
        // With a delay of one, the first update leaves b unchanged and the second fires the end
        // callback.
        action.startAfter(1);
        action.update();
        assertEquals("[42:-]", b.calls.toString());
        action.update();
        assertEquals("[42:-, 51:end]", b.calls.toString());
        action.reset();
        assertEquals("[41:x, 50:start]", a.calls.toString());
    }
}
