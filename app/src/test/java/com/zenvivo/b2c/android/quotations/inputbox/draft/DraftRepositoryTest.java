/*
 * Turns each asynchronous DraftRepository call into a blocking one through await, then walks one
 * repository through save, read, count and delete. A second repository, built with a different
 * second constructor argument, checks that it sees none of the first one's article drafts. Each
 * step reads rows left by earlier steps, so their order inside the test matters.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData;
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity;
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drafts go through the Room draft database: a saved article draft comes back with its text, a
 * reply draft is found by its article, and a second reply draft of one article replaces the first.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftRepositoryTest {

    /**
     * Blocks until the callback's onComplete runs, for at most 10 seconds, so the repository must
     * call onComplete after both success and error. An error is rethrown on the test thread, and a
     * call that never reaches onSuccess returns null.
     */
    private static <T> T await(java.util.function.Consumer<DraftRepository.CallBack<T>> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        // The holders are atomic references because the callbacks may run on another thread; the
        // latch makes their values visible once await returns.
        AtomicReference<Exception> error = new AtomicReference<>();
        call.accept(new DraftRepository.CallBack<T>() {
            @Override
            public void onSuccess(T r) {
                result.set(r);
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }

            @Override
            public void onComplete() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * Builds an entity with only its post text set, the one field the assertions read back.
     */
    private static PostContentEntity content(String text) {
        PostContentEntity entity = new PostContentEntity();
        entity.setPostContent(text);
        return entity;
    }

    @Test
    public void savedDraftsComeBackFromTheDatabase() throws Exception {
        InputBoxContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());
        DraftRepository repository = new DraftRepository("test", "user1");

        DraftData saved = await(cb -> repository.saveDraftWithCallback(content("你好"), cb));
        // The returned row carries the id assigned on insert, so a positive value shows it was
        // stored.
        assertTrue(saved.getId() > 0);

        List<DraftData> articles = await(repository::getArticleDrafts);
        assertEquals(1, articles.size());
        assertEquals(1, articles.get(0).getType());
        assertEquals("你好", articles.get(0).getEntityRef().getPostContent());

        // another user sees none of them
        List<DraftData> others = await(new DraftRepository("test", "user2")::getArticleDrafts);
        assertTrue(others.isEmpty());

        // a reply draft is kept per article, the newer one replacing the older
        DraftRepositoryTest.<DraftData>await(cb -> repository.saveReplyDraftWithCallback(content("第一条"), "a1", cb));
        DraftRepositoryTest.<DraftData>await(cb -> repository.saveReplyDraftWithCallback(content("第二条"), "a1", cb));
        // Two saves for article "a1" leave a single draft of type 2, so the second save replaced
        // the first.
        assertEquals(Integer.valueOf(1), DraftRepositoryTest.<Integer>await(cb -> repository.getDraftCountByType(2, cb)));
        DraftData reply = await(cb -> repository.getReplyDraft("a1", cb));
        assertNotNull(reply);
        assertEquals("第二条", reply.getEntityRef().getPostContent());
        // An article with no reply draft either completes without onSuccess or passes null; in
        // both cases await returns null.
        assertNull(DraftRepositoryTest.<DraftData>await(cb -> repository.getReplyDraft("a2", cb)));

        // deleting returns the rows removed
        assertEquals(Integer.valueOf(1), DraftRepositoryTest.<Integer>await(cb -> repository.deleteDraftsWithCallback(articles, cb)));
        List<DraftData> left = await(repository::getArticleDrafts);
        assertTrue(left.isEmpty());
    }
}
