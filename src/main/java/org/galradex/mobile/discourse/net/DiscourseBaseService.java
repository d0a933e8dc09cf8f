/*
 * Empty Retrofit service interface whose nested Guice provider calls create on the injected
 * forum-based Retrofit instance on every get.
 */
package org.galradex.mobile.discourse.net;

import com.google.inject.Inject;
import com.google.inject.Provider;

public interface DiscourseBaseService {
    class BaseProvider implements Provider<DiscourseBaseService> {

        @Inject
        DiscourseRetrofitProvider retrofitProvider;

        @Override
        public DiscourseBaseService get() {
            return retrofitProvider.getDiscourseBasedRetrofit().create(DiscourseBaseService.class);
        }
    }
}
