package cn.zx.android.client.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void packageName() {
        assertEquals("cn.rendafen.project.ninjia", RuntimeEnvironment.getApplication().getPackageName());
    }
}
