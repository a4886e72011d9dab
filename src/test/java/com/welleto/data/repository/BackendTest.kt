/*
 * Runs sign-up, login and app data end to end against a local BackendServer, wiring AuthRepository
 * from NetworkModule's providers. The server's address is handed over through the welleto.baseUrl
 * system property before any service is built. The login token is written to the same
 * DataStoreManager the AuthInterceptor was given, and only then is GetUserAppData called.
 */
package com.welleto.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.UserType
import com.welleto.data.network.models.request.GetUserAppDataRequest
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.request.RegisterEmailRequest
import com.welleto.data.network.models.request.SendRegistrationOtpRequest
import com.welleto.di.AuthInterceptor
import com.welleto.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.security.MessageDigest

/** Sign-up, login and app data through the app's own repositories against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendTest {
    @Test
    fun registersWithTheMailedCodeLogsInAndReadsItsAppData() = runBlocking {
        val server = BackendServer().start()
        // The finally block stops the server even when an assertion or a null body ends the test
        // early.
        try {
            System.setProperty("welleto.baseUrl", "${server.baseUrl}api/v2/")
            val dataStoreManager = NetworkModule.provideDataStoreManager(ApplicationProvider.getApplicationContext<Application>())
            val authRepository = AuthRepository(
                NetworkModule.provideAuthService(
                    NetworkModule.provideHttpClient(AuthInterceptor(dataStoreManager)),
                    NetworkModule.provideRetrofitBuilder(NetworkModule.provideConverterFactory()),
                )
            )
            val email = "ann@example.com"
            // As SignUpViewModel/OTPVerificationViewModel hash it: lowercase hex MD5.
            val password = MessageDigest.getInstance("MD5").digest("secret1".toByteArray()).joinToString("") { "%02x".format(it) }

            assertEquals(0, authRepository.sendRegistrationOtp(SendRegistrationOtpRequest("YOUR_ANDROID_APP_ID", email)).body()!!.error)
            // The server records each mail it sends as a recipient and text pair; the last one
            // must hold the registration code.
            val (to, mail) = server.mails.last()
            assertEquals(email, to)
            // The code is the four digits after "code is" in the mail; a mail without them fails
            // here on the !!.
            val code = Regex("code is (\\d{4})").find(mail)!!.groupValues[1]
            val registered = authRepository.registerEmail(RegisterEmailRequest("YOUR_CLIENT_ID", "Ann", email, password, UserType.adult.value, code))
            assertEquals(0, registered.body()!!.error)
            val login = authRepository.loginWithEmail(LoginWithEmailRequest("<CLIENT_ID>", email, password)).body()!!
            assertEquals(0, login.error)
            // isUserRegistered is set to true alongside the token so that the later call runs as a
            // registered user.
            dataStoreManager.updateAuthInfo(token = login.token, expire = login.expire, refreshToken = login.refreshToken, isUserRegistered = true)

            val appData = authRepository.getUserAppData(GetUserAppDataRequest("", null, "eng"))
            val user = appData.body()!!.user!!
            assertEquals("Ann", user.name)
            assertEquals(UserType.adult, user.userType)
            // Permissions arrive as one string joined by comma and space, so it is split before
            // looking for uploadProject.
            assertTrue(EUserPermission.uploadProject.value in user.permissions!!.split(", "))
            // More than one menu item shows that the main menu came back filled, not merely
            // present.
            assertTrue(appData.body()!!.mainMenu!!.menuItems.size > 1)
        } finally {
            server.stop()
        }
    }
}
