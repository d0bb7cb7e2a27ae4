/*
 * Checks that asking the ContentResolver for a provider URI whose path names no asset fails with
 * FileNotFoundException.
 */
package com.talsalia.JacketDesignsMen.provider;

import android.net.Uri;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    @Test(expected = FileNotFoundException.class)
    public void aPathWithNoAssetIsNotFound() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/Gallery43404/gallery_0/none.jpg"));
    }
}
