/*
 * Tests the OTP verification view model with an AuthService built as a dynamic proxy. The proxy
 * records each call and answers from state each test controls: a queue of register result codes
 * and a switch that makes login throw. settle drains the view model's coroutines by idling the
 * main looper until no child job is active, so each step's effects are visible before the asserts.
 * The tests cover rejected codes, upgrading a logged-in guest, and a login that fails after
 * registering.
 */
package com.welleto.presentation.ui.otpVerification

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.welleto.R
import com.welleto.data.network.models.request.LoginWithEmailRequest
import com.welleto.data.network.models.request.RegisterEmailRequest
import com.welleto.data.network.models.request.UpdateAnonymousUserRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.LoginWithEmailResponse
import com.welleto.data.network.services.AuthService
import com.welleto.data.pref.DataStoreManager
import com.welleto.data.repository.AuthRepository
import com.welleto.di.dataStore
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OTPVerificationViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = DataStoreManager(context)
    /**
     * The hex MD5 of the password the model is given, which every request must carry.
     */
    private val hashed = MessageDigest.getInstance("MD5").digest("secret1".toByteArray()).joinToString("") { "%02x".format(it) }
    /** Each request the server got, by method name. */
    private val requests = mutableListOf<Pair<String, Any?>>()
    /**
     * Result codes registerEmail returns in order; each call takes one, and an empty queue throws
     * NoSuchElementException.
     */
    private val registerAnswers = ArrayDeque<Int>()
    /**
     * When true, loginWithEmail throws IOException the way a lost connection does.
     */
    private var offlineAtLogin = false

    @Before
    fun emptyStore() = runBlocking<Unit> {
        // Clears the shared DataStore before each test so no stored auth info carries over between
        // tests.
        context.dataStore.edit { it.clear() }
    }

    private fun model(): OTPVerificationViewModel {
        // Each call records its method name and first argument, so every proxied method is
        // expected to take at least one argument.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthService::class.java)) { _, method, args ->
            requests += method.name to args[0]
            when (method.name) {
                "loginWithEmail" -> if (offlineAtLogin) throw IOException("offline") else Response.success(LoginWithEmailResponse("new", 3600, "r", 0))
                "registerEmail" -> Response.success(EmptyContractResponse(registerAnswers.removeFirst()))
                else -> Response.success(EmptyContractResponse(0))
            }
        } as AuthService
        // Lets the model's startup work finish before the registration details are set.
        return OTPVerificationViewModel(AuthRepository(auth), manager).also { settle(it) }
            .apply { updateRegistrationInfo("ann@example.com", "Ann", "secret1", 60) }
    }

    private fun settle(model: OTPVerificationViewModel) {
        val work = model.viewModelScope.coroutineContext.job
        // At most 1000 rounds of 5 ms sleep; after that it returns without failing.
        repeat(1000) {
            // Returns as soon as no child coroutine of the model's scope is still active.
            if (work.children.none { it.isActive }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun eachRejectedCodeShowsItsAlertAndTheNextTryStillSendsThePasswordOnce() {
        // The first three codes map in order to the three alert titles below, and 0 lets the
        // fourth try succeed.
        registerAnswers += listOf(-9, -10, -11, 0)
        val model = model()
        // Each rejected try must set its own title, and dismissAlert clears it before the next
        // try.
        for (title in listOf(R.string.sign_up_error_invalid_otp_title, R.string.sign_up_error_otp_guess_exceeded_title, R.string.sign_up_error_expired_otp_title)) {
            model.updateOTP("1234")
            model.registerUser()
            settle(model)
            assertEquals(title, model.getOtpState().value.alertTitle)
            model.dismissAlert()
        }
        // The fourth try reuses the code already entered.
        model.registerUser()
        settle(model)

        assertTrue(model.getRegisterUserResponse().value is BaseResponse.Success)
        // All four register requests carry the same hash, so the password is sent once per try and
        // never hashed twice.
        assertEquals(List(4) { hashed }, requests.mapNotNull { (it.second as? RegisterEmailRequest)?.hashedPassword })
        // After registering, the model logs in with the same hashed password.
        assertEquals(hashed, (requests.last().second as LoginWithEmailRequest).password)
    }

    @Test
    fun aLoggedInGuestIsUpgradedAndLoggedInAgain() = runBlocking {
        // A stored guest session with isUserRegistered false makes registration update the
        // anonymous user instead of calling registerEmail.
        manager.updateAuthInfo(token = "guest", expire = 3600, refreshToken = "g", isUserRegistered = false)
        val model = model()
        model.updateOTP("1234")
        model.registerUser()
        settle(model)

        // Exactly these two calls in this order, with no registerEmail, so the empty answer queue
        // is never read.
        assertEquals(listOf("updateAnonymousUser", "loginWithEmail"), requests.map { it.first })
        assertEquals(hashed, (requests.first().second as UpdateAnonymousUserRequest).hashedPassword)
        // The login's token has replaced the guest token in the store.
        assertEquals("new", manager.authInfo.first().token)
        assertTrue(model.getRegisterUserResponse().value is BaseResponse.Success)
    }

    @Test
    fun aLoginThatFailsAfterRegisteringEndsInAnErrorAlert() {
        registerAnswers += 0
        // Registration gets 0 and succeeds, then the login after it throws.
        offlineAtLogin = true
        val model = model()
        model.updateOTP("1234")
        model.registerUser()
        settle(model)

        assertTrue(model.getRegisterUserResponse().value is BaseResponse.Error)
        // The thrown login error surfaces as the general error message.
        assertEquals(R.string.general_error, model.getOtpState().value.alertMsg)
    }
}
