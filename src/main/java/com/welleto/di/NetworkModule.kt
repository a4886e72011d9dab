/*
 * Builds the networking stack by hand. A Gson converter feeds a shared Retrofit builder, and the
 * OkHttpClient is built around an AuthInterceptor supplied by the caller. Each service provider
 * combines that client with the builder to create one Retrofit service interface. Callers must
 * therefore obtain the builder and the client first and pass them into every service provider.
 * Nothing is cached, so each provider call returns a new instance.
 */
package com.welleto.di

import android.content.Context
import com.welleto.data.network.services.ApplicationService
import com.welleto.data.network.services.AuthService
import com.welleto.data.network.services.CommentsService
import com.welleto.data.network.services.CoursesService
import com.welleto.data.network.services.InspirationService
import com.welleto.data.network.services.NotificationService
import com.welleto.data.network.services.StatisticsService
import com.welleto.data.network.services.UserProjectService
import com.welleto.data.network.services.UserQuestionService
import com.welleto.data.network.services.UserService
import com.welleto.data.pref.DataStoreManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {
    /**
     * Must end with "/", since Retrofit rejects a base URL without it. Service paths resolve
     * relative to api/v2/. The default; the system property welleto.baseUrl overrides it (README).
     */
    private const val BASE_URL = "https://api.learning.example/api/v2/"

    /**
     * client() sets the client on the shared builder itself and returns it, and build() then takes
     * a snapshot. Each provider therefore yields its own Retrofit instance using whichever client
     * was passed in that call.
     */
    fun provideApplicationService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): ApplicationService {
        return retrofit.client(okHttpClient).build().create(ApplicationService::class.java)
    }

    fun provideAuthService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): AuthService {
        return retrofit.client(okHttpClient).build().create(AuthService::class.java)
    }

    fun provideCommentsService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): CommentsService {
        return retrofit.client(okHttpClient).build().create(CommentsService::class.java)
    }

    fun provideConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    fun provideCoursesService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): CoursesService {
        return retrofit.client(okHttpClient).build().create(CoursesService::class.java)
    }

    fun provideDataStoreManager(context: Context): DataStoreManager {
        return DataStoreManager(context = context)
    }

    fun provideHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Level NONE logs nothing. redactHeader only takes effect if the level is raised, in which
        // case Authorization values are masked in the output.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        httpLoggingInterceptor.redactHeader("Authorization")

        // Interceptors run in the order added, so the auth header is already on the request when
        // the logging interceptor sees it and must be redacted there. The write timeout is 60 s
        // against 30 s for connect and read, which gives request-body uploads longer between
        // individual writes.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun provideInspirationService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): InspirationService {
        return retrofit.client(okHttpClient).build().create(InspirationService::class.java)
    }

    fun provideNotificationService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): NotificationService {
        return retrofit.client(okHttpClient).build().create(NotificationService::class.java)
    }

    /**
     * The override is read from system properties each time a builder is made and goes through the
     * same baseUrl() check. It too must therefore end with a slash, and an unset property falls
     * back to BASE_URL.
     */
    fun provideRetrofitBuilder(gsonConverterFactory: GsonConverterFactory): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("welleto.baseUrl") ?: BASE_URL)
            .addConverterFactory(gsonConverterFactory)
    }

    fun provideStatisticsService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): StatisticsService {
        return retrofit.client(okHttpClient).build().create(StatisticsService::class.java)
    }

    fun provideUserProjectService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): UserProjectService {
        return retrofit.client(okHttpClient).build().create(UserProjectService::class.java)
    }

    fun provideUserQuestionService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): UserQuestionService {
        return retrofit.client(okHttpClient).build().create(UserQuestionService::class.java)
    }

    fun provideUserService(okHttpClient: OkHttpClient, retrofit: Retrofit.Builder): UserService {
        return retrofit.client(okHttpClient).build().create(UserService::class.java)
    }
}
