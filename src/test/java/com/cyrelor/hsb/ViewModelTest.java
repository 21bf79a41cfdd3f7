package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrelor.hsb.about.AboutViewModel;
import com.cyrelor.hsb.login.ui.NewsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view models fill their LiveData from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelTest extends TestApp {

    @Test
    public void viewModelsReceiveTheServersReplies() {
        AboutViewModel about = new AboutViewModel();
        about.init();
        NewsViewModel news = new NewsViewModel();
        news.init();
        waitFor("both replies", () -> about.getAboutRepository().getValue() != null
                && news.getNewsRepository().getValue() != null);
        assertTrue(about.getAboutRepository().getValue().getStatus());
        assertTrue(about.getAboutRepository().getValue().getData().get(0).getTitle().startsWith("HSB helps"));
        assertFalse(news.getNewsRepository().getValue().getStatus());
        assertEquals("5550100123 is not a registered mobile number", news.getNewsRepository().getValue().getErrormsg());
    }
}
