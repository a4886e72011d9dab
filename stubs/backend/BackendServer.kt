/*
 * Backend replacement: a small working stand-in for the Welleto app's server (the endpoints under
 * api/v2/ that data/network/services declare), for running and testing the app here, where the real
 * server can't be had. Not part of the app. Plain JDK HTTP server plus Gson; all state is kept in
 * memory; the content is seeded from seed.json beside this file and placeholder files are served
 * from files/. Mail (registration codes, password resets) is written to the log, and support
 * replies to questions are typed at the console. How to start it: README, "Backend replacement".
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.sin

private const val ACCESS_LIFETIME = 30L * 24 * 3600
private const val REFRESH_LIFETIME = 90L * 24 * 3600
private const val OTP_LIFETIME = 600L
private const val OTP_COOLDOWN = 60L
private const val OTP_ATTEMPTS = 5

private fun now() = Instant.now()
private fun newId() = UUID.randomUUID().toString()
private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
private fun ok(vararg pairs: Pair<String, Any?>) = mapOf("error" to 0, *pairs)
private fun err(code: Int) = mapOf("error" to code)
private fun JsonElement?.objects() = this?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
private fun JsonObject.s(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.i(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asInt
private fun JsonObject.strings(key: String) = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()

class User(val id: String, var name: String, var email: String, var md5: String, var type: Int) {
    var commentingBanned = false
    val favorites = linkedSetOf<String>()
    val collection = linkedSetOf<String>()
    val completed = linkedSetOf<String>()
    val skipped = linkedSetOf<String>()
    val devices = linkedSetOf<String>()
}

class Token(val userId: String, val expires: Instant)
class Otp(val code: String, val sentAt: Instant, var attempts: Int = 0)
class Project(val id: String, val userId: String, val lessonId: String, val url: String, val date: Instant, val star: Boolean) {
    val likers = mutableSetOf<String>()
}
class Comment(val id: String, val projectId: String, val userId: String, val text: String, val date: Instant)
class Message(val type: Int, val text: String, val resources: List<Map<String, Any>>, val date: Instant, var isRead: Boolean)
class Question(val id: String, val userId: String, val email: String, val lessonId: String?, val stepId: Int?) {
    val messages = mutableListOf<Message>()
}
class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray)

class BackendServer(port: Int = 0, private val dir: File = File(System.getProperty("welleto.stubDir", "stubs/backend"))) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl = "http://127.0.0.1:${http.address.port}/"
    private val gson = Gson()
    private val random = SecureRandom()
    /** The seeded content; a run may change it before the app asks (flow settings, the update answer). */
    val seed = JsonParser.parseString(File(dir, "seed.json").readText().replace("@BASE@", baseUrl)).asJsonObject
    private val lessons = seed["lessons"].objects().associateBy { it["definition"].asJsonObject.s("id")!! }
    private val versions = lessons.values.associate { it["version"].asJsonObject.let { v -> v.s("id")!! to (v to it) } }

    val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, Token>()
    private val refreshTokens = HashMap<String, Token>()
    private val otps = HashMap<String, Otp>()
    private val projects = LinkedHashMap<String, Project>()
    private val comments = LinkedHashMap<String, Comment>()
    /** Question threads by id. */
    val questions = LinkedHashMap<String, Question>()
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    /** Statistics, push-action and share reports, appended per route; a test reads them while the app reports. */
    val reports = ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** Every mail sent, as (to, text); each is written to the log too. */
    val mails = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        for (u in seed["users"].objects()) users[u.s("id")!!] = User(u.s("id")!!, u.s("name")!!, u.s("email")!!, u.s("password")!!, u.i("userType")!!)
            .apply { commentingBanned = u["commentingBanned"]?.asBoolean == true }
        for (p in seed["projects"].objects()) {
            val date = now().minus(Duration.ofHours(p.i("hoursAgo")!!.toLong()))
            val project = Project(p.s("id")!!, p.s("userId")!!, p.s("lessonDefinitionId")!!, p.s("image")!!, date, p["star"].asBoolean)
            project.likers += p.strings("likedBy")
            projects[project.id] = project
            p["comments"].objects().forEachIndexed { n, c ->
                val comment = Comment(newId(), project.id, c.s("userId")!!, c.s("text")!!, date.plus(Duration.ofHours(n + 1L)))
                comments[comment.id] = comment
            }
        }
        for (q in seed["questions"].objects()) {
            val question = Question(q.s("id")!!, q.s("userId")!!, users[q.s("userId")]!!.email, q.s("lessonDefinitionId"), q.i("lessonStepId"))
            for (m in q["messages"].objects()) {
                question.messages += Message(m.i("type")!!, m.s("text")!!, emptyList(), now().minus(Duration.ofHours(m.i("hoursAgo")!!.toLong())), m.i("type") == 0)
            }
            questions[question.id] = question
        }
    }

    fun start(): BackendServer {
        http.createContext("/") { handle(it) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private class HttpError(val status: Int) : Exception()

    private inner class Call(val ex: HttpExchange, val route: String) {
        val method: String = ex.requestMethod
        val body: ByteArray = ex.requestBody.readBytes()
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8)
        }
        /** The caller, always taken from the bearer token. */
        val user: User? by lazy {
            ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
                ?.takeIf { it.expires.isAfter(now()) }?.let { users[it.userId] }
        }
        val me: User get() = user ?: throw HttpError(401)
        val json: JsonObject by lazy { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }
        val parts: List<Part> by lazy { multipart(ex.requestHeaders.getFirst("Content-Type") ?: "", body) }
        fun str(key: String) = json.s(key)
        fun q(key: String) = query[key] ?: ""
        fun page(list: List<Any>): List<Any> {
            val size = query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            return list.drop((max(1, query["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size)
        }
        fun partJson(name: String) = parts.find { it.name == name }?.let { JsonParser.parseString(String(it.data, Charsets.UTF_8)).asJsonObject } ?: JsonObject()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/files/")) {
                val name = path.removePrefix("/files/")
                val file = files[name] ?: File(dir, "files/$name").takeIf { '/' !in name && it.isFile }
                    ?.let { (URLConnection.guessContentTypeFromName(it.name) ?: "application/octet-stream") to it.readBytes() }
                if (file == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, file.first, file.second)
                return
            }
            val call = Call(ex, path.removePrefix("/api/v2/"))
            val (status, body) = try {
                200 to synchronized(this) { api(call) }
            } catch (e: HttpError) {
                e.status to err(-1)
            }
            println("${call.method} ${call.route} -> $status")
            send(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "application/json", gson.toJson(err(-1)).toByteArray())
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun api(c: Call): Any {
        return when ("${c.method} ${c.route}") {
            "GET Application/FlowSettings" -> seed["configuration"].asJsonObject.let { conf ->
                ok(*listOf("isExternalRegistration", "externalRegistrationUrl", "isInspirationEnabled", "enableMapsInNavBar").map { it to conf[it] }.toTypedArray())
            }
            "POST Application/checkForUpdate" -> seed["update"].asJsonObject.let { u ->
                val version = c.str("appVersion") ?: ""
                ok("forceUpdate" to (compareVersions(version, u.s("minimumVersion")!!) < 0),
                    "recommendUpdate" to (compareVersions(version, u.s("latestVersion")!!) < 0),
                    "cooldownIntervalInDays" to u["cooldownIntervalInDays"])
            }
            "GET Application/PhysicalStores" -> ok("physicalStores" to seed["stores"])
            "POST Account/RefreshToken" -> refreshTokens.remove(c.str("refreshToken"))?.takeIf { it.expires.isAfter(now()) }
                ?.let { users[it.userId] }?.let { issueTokens(it) } ?: err(-6)
            "POST Account/LoginWithEmail" -> byEmail(c.str("email"))?.takeIf { it.md5 == c.str("password") }?.let { issueTokens(it) } ?: err(-1)
            "POST User/GetUserAppData" -> c.me.let { me ->
                val courses = seed["courses"].objects().map { course ->
                    course.deepCopy().apply { addProperty("lessonsNumber", lessons.values.count { courseOf(it) == course.s("id") }) }
                }
                ok("user" to userDto(me), "mainMenu" to seed["mainMenu"], "defaultNavigation" to seed["defaultNavigation"],
                    "courses" to courses, "configuration" to seed["configuration"])
            }
            "POST User/RegisterUserDevice" -> ok().also { c.me.devices += c.str("deviceId")!! }
            "POST User/DeregisterUserDevice" -> ok().also { c.me.devices -= c.str("deviceId")!! }
            "POST User/SendRegistrationOtp" -> sendOtp(c.str("email")!!.trim().lowercase())
            "POST User/RegisterEmail" -> register(c, checkOtp = true)
            "POST User/RegisterEmailUser" -> register(c, checkOtp = false)
            "POST User/UpdateAnonymousUser" -> c.me.let { me ->
                val email = c.str("email")!!.trim().lowercase()
                when {
                    me.type != 2 -> err(-1)
                    byEmail(email) != null -> err(-7)
                    else -> checkOtp(email, c.str("code")).let { check ->
                        if (check != 0) err(check) else ok().also {
                            me.name = c.str("name")!!; me.email = email; me.md5 = c.str("hashedPassword")!!; me.type = 0
                        }
                    }
                }
            }
            "DELETE User/DeleteUser" -> c.me.let { me ->
                users.remove(me.id)
                tokens.values.removeIf { it.userId == me.id }
                refreshTokens.values.removeIf { it.userId == me.id }
                projects.values.removeIf { it.userId == me.id }
                projects.values.forEach { it.likers -= me.id }
                comments.values.removeIf { it.userId == me.id || it.projectId !in projects }
                questions.values.removeIf { it.userId == me.id }
                ok()
            }
            "POST User/ForgotPassword" -> ok().also {
                byEmail(c.str("email"))?.let { user ->
                    val password = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("")
                    user.md5 = md5(password)
                    mail(user.email, "Your Welleto password was reset. Log in with the new password $password")
                }
            }
            "GET User/GetInboxStatus" -> c.me.let { me ->
                ok("unreadNotificationsCount" to 0,
                    "unreadMessageThreadsCount" to questions.values.count { q -> q.userId == me.id && q.messages.any { !it.isRead } })
            }
            "GET Comment/GetUserProjectComments" -> projects[c.q("userProjectId")]?.let { project ->
                val list = comments.values.filter { it.projectId == project.id }.sortedByDescending { it.date }
                ok("comments" to list.map { commentDto(it) }, "usersBasicData" to list.map { it.userId }.distinct().mapNotNull { users[it] }.map { basic(it) })
            } ?: err(-1)
            "POST Comment/AddComment" -> c.me.let { me ->
                val text = c.str("commentText")?.trim() ?: ""
                val filter = seed["commentFilter"].asJsonArray.map { it.asString }
                when {
                    c.str("userProjectId") !in projects || me.commentingBanned || text.isEmpty() -> err(-1)
                    filter.any { text.contains(it, ignoreCase = true) } -> err(-10)
                    else -> Comment(newId(), c.str("userProjectId")!!, me.id, text, now()).let {
                        comments[it.id] = it
                        ok("comment" to commentDto(it), "userBasicData" to basic(me))
                    }
                }
            }
            "GET Lesson/GetFavoriteLessons" -> ok("items" to c.me.favorites.mapNotNull { mapItem(it) })
            "GET Lesson/GetAllLessons" -> ok("items" to lessons.keys.mapNotNull { mapItem(it) })
            "GET Lesson/GetLessonDefinition" -> lessons[c.q("lessonDefinitionId")]?.let { ok("lessonDefinition" to it["definition"]) } ?: err(-1)
            "GET Lesson/GetLessonVersion" -> versions[c.q("lessonVersionId")]?.let { (version, lesson) ->
                ok("lessonVersion" to version, "showGallery" to projects.values.any { it.star && it.lessonId == idOf(lesson) })
            } ?: err(-1)
            "POST Lesson/SetLessonCollectionState" -> setState(c, "isInCollection") { it.collection }
            "POST Lesson/SetLessonFavoriteState" -> setState(c, "isFavorite") { it.favorites }
            "POST Lesson/CompleteLesson" -> c.me.let { me ->
                val id = c.str("lessonDefinitionId")
                val lesson = lessons[id] ?: return err(-1)
                val isNew = me.completed.add(id!!)
                me.skipped -= id
                val unlocked = if (!isNew) emptyList() else lessons.values.filter { other ->
                    val deps = other["definition"].asJsonObject.strings("dependedOnLessonDefinitions")
                    id in deps && idOf(other) !in me.completed && me.completed.containsAll(deps)
                }.map { idOf(it) }
                ok("newCompletedLessonDefinitions" to if (isNew) listOf(id) else emptyList(), "newCurrentLessonDefinitions" to unlocked, "courseId" to courseOf(lesson))
            }
            "POST Lesson/SkipLesson" -> if (c.str("lessonDefinitionId") in lessons) ok().also { c.me.skipped += c.str("lessonDefinitionId")!! } else err(-1)
            "GET Lesson/GetCollection", "GET Inspiration/Collection" -> ok("items" to c.me.collection.mapNotNull { mapItem(it) })
            "GET Course/GetCourseDefaultMapItems" -> if (seed["courses"].objects().none { it.s("id") == c.q("courseId") }) err(-1) else
                ok("mapItems" to lessons.values.filter { courseOf(it) == c.q("courseId") }.mapNotNull { mapItem(idOf(it)) })
            "POST Lesson/SynthesizeText" -> synthesize(c)
            "GET Inspiration/Levels" -> ok("levels" to seed["levels"])
            "POST Inspiration/Search" -> ok("items" to search(c).mapNotNull { mapItem(it) })
            "POST Inspiration/SearchCount" -> ok("count" to search(c).size)
            "GET Inspiration/CollectionCount" -> ok("count" to c.me.collection.count { it in lessons })
            "POST Notification/ReportPushNotificationAction", "POST UserProject/ReportShare",
            "POST Statistics/ReportChannelTouchpointStatistics", "POST Statistics/ReportExternalTrafficStatistics",
            "POST Statistics/ReportLessonStatistics", "POST Statistics/ReportSearchStatistics" -> ok().also {
                val report = c.json.deepCopy().apply { c.user?.let { addProperty("userId", it.id) } }
                reports.merge(c.route, CopyOnWriteArrayList(listOf(report))) { list, new -> list.apply { addAll(new) } }
            }
            "POST UserProject/PublishUserProjectImageMultipart" -> c.me.let { me ->
                val lessonId = c.partJson("publishUserProjectImageMultipart").s("LessonDefinitionId")
                val image = c.parts.find { it.filename != null && it.data.isNotEmpty() }
                when {
                    image == null -> err(-5)
                    lessonId !in lessons -> err(-1)
                    else -> Project(newId(), me.id, lessonId!!, store(image), now(), false).let {
                        projects[it.id] = it
                        ok("userProject" to projectDto(it, me))
                    }
                }
            }
            "POST UserQuestion/PostUserQuestion" -> c.me.let { me ->
                val data = c.partJson("postUserQuestion")
                val text = data.s("Text")?.trim() ?: ""
                if (text.isEmpty()) err(-1) else {
                    val question = Question(newId(), me.id, data.s("Email") ?: me.email, data.s("lessonDefinitionId")?.takeIf { it in lessons },
                        data.s("lessonStepId")?.toIntOrNull())
                    question.messages += Message(0, text, attachments(c.parts), now(), true)
                    seed.s("supportAutoReply")?.let { question.messages += Message(1, it, emptyList(), now().plusMillis(1), false) }
                    questions[question.id] = question
                    ok()
                }
            }
            "GET UserProject/GetUserProjectsPaged" -> projectsPage(c, projects.values.filter { it.userId == c.me.id })
            "GET UserProject/GetUsersProjectsPaged" -> projectsPage(c, projects.values.toList())
            "GET UserProject/GetStarProjectsPaged" -> projectsPage(c, projects.values.filter { it.star && it.lessonId == c.q("lessonDefinitionId") })
            "POST UserProject/SetProjectLikeState" -> c.me.let { me ->
                val project = projects[c.str("userProjectId")] ?: return err(-1)
                if (c.json["isLiked"].asBoolean) project.likers += me.id else project.likers -= me.id
                ok("projectId" to project.id, "isLiked" to (me.id in project.likers), "likes" to project.likers.size)
            }
            "GET UserQuestion/GetUserQuestionsPaged" -> c.me.let { me ->
                val list = questions.values.filter { it.userId == me.id }.sortedByDescending { it.messages.last().date }
                ok("userQuestions" to mapOf("data" to c.page(list).map { questionDto(it as Question) }, "totalCount" to list.size))
            }
            "POST UserQuestion/PostUserQuestionReply" -> c.me.let { me ->
                val data = c.partJson("reply")
                val question = questions[data.s("userQuestionId")]?.takeIf { it.userId == me.id } ?: return err(-1)
                val message = Message(0, data.s("text")?.trim() ?: "", attachments(c.parts), now(), true)
                if (message.text.isEmpty() && message.resources.isEmpty()) err(-1) else ok("message" to messageDto(message)).also { question.messages += message }
            }
            else -> when {
                c.method == "DELETE" && c.route.startsWith("Comment/") -> c.me.let { me ->
                    if (comments[c.route.substringAfter('/')]?.userId == me.id) ok().also { comments.remove(c.route.substringAfter('/')) } else err(-1)
                }
                c.method == "GET" && c.route.startsWith("UserQuestion/GetUserQuestion/") -> c.me.let { me ->
                    val question = questions[c.route.substringAfterLast('/')]?.takeIf { it.userId == me.id } ?: return err(-1)
                    val lesson = question.lessonId?.let { lessons[it] }
                    val version = lesson?.get("version")?.asJsonObject
                    val section = version?.get("lessonSteps").objects().find { it.i("stepId") == question.stepId }?.i("groupId")
                    ok("userQuestion" to mapOf("id" to question.id, "lessonName" to lesson?.let { nameOf(it) },
                        "courseName" to lesson?.let { l -> seed["courses"].objects().find { it.s("id") == courseOf(l) }?.s("name") },
                        "sectionId" to section, "sectionName" to section?.let { version?.get("lessonStepsGroups")?.asJsonObject?.s("$it") },
                        "lessonStepId" to question.stepId, "messages" to question.messages.map { messageDto(it) })
                    ).also { question.messages.forEach { it.isRead = true } }
                }
                else -> throw HttpError(404)
            }
        }
    }

    private fun issueTokens(user: User): Map<String, Any?> {
        val token = newId()
        val refresh = newId()
        tokens[token] = Token(user.id, now().plusSeconds(ACCESS_LIFETIME))
        refreshTokens[refresh] = Token(user.id, now().plusSeconds(REFRESH_LIFETIME))
        return ok("token" to token, "expire" to ACCESS_LIFETIME, "refreshToken" to refresh)
    }

    private fun byEmail(email: String?) = users.values.find { it.email == email?.trim()?.lowercase() }

    private fun sendOtp(email: String): Map<String, Any?> {
        if (byEmail(email) != null) return err(-7)
        otps[email]?.let { val wait = Duration.between(now(), it.sentAt.plusSeconds(OTP_COOLDOWN)).seconds; if (wait > 0) return mapOf("error" to -3, "resendCooldownInSeconds" to wait) }
        val otp = Otp("%04d".format(random.nextInt(10000)), now())
        otps[email] = otp
        mail(email, "Your Welleto verification code is ${otp.code}. It expires in ${OTP_LIFETIME / 60} minutes.")
        return ok("resendCooldownInSeconds" to OTP_COOLDOWN)
    }

    private fun checkOtp(email: String, code: String?): Int {
        val otp = otps[email] ?: return -9
        return when {
            otp.attempts >= OTP_ATTEMPTS -> -10
            otp.sentAt.plusSeconds(OTP_LIFETIME).isBefore(now()) -> -11
            otp.code != code -> if (++otp.attempts >= OTP_ATTEMPTS) -10 else -9
            else -> 0.also { otps.remove(email) }
        }
    }

    private fun register(c: Call, checkOtp: Boolean): Map<String, Any?> {
        val email = c.str("email")!!.trim().lowercase()
        if (byEmail(email) != null) return err(-7)
        if (checkOtp) checkOtp(email, c.str("code")).let { if (it != 0) return err(it) }
        val user = User(newId(), c.str("name")!!, email, c.str("hashedPassword")!!, c.json.i("userType")!!)
        users[user.id] = user
        return ok()
    }

    private fun mail(to: String, text: String) {
        mails += to to text
        println("[mail to $to] $text")
    }

    private fun setState(c: Call, flag: String, set: (User) -> MutableSet<String>): Map<String, Any?> {
        val id = c.str("lessonDefinitionId")?.takeIf { it in lessons } ?: return err(-1)
        val on = c.json[flag].asBoolean
        if (on) set(c.me) += id else set(c.me) -= id
        return ok(flag to on, "lessonId" to id)
    }

    private fun search(c: Call): List<String> {
        val selected = c.json["inspirationLevelSelectedOptions"]?.takeIf { it.isJsonObject }?.asJsonObject
        return lessons.filter { (id, lesson) ->
            val tags = lesson.strings("options")
            (selected == null || selected.entrySet().all { (_, options) -> options.asJsonArray.isEmpty || options.asJsonArray.any { it.asString in tags } }) &&
                (c.json["useCollection"]?.asBoolean != true || id in c.me.collection)
        }.keys.toList()
    }

    private fun synthesize(c: Call): Map<String, Any?> {
        val version = versions[c.str("lessonVersionId")]?.first ?: return err(-1)
        val step = version["lessonSteps"].objects().find { it.i("stepId") == c.json.i("stepId") }
        val tip = c.json.i("toolTipIndex")?.let { step?.get("tips").objects().getOrNull(it) }
        val text = when {
            c.json["useMaterials"]?.asBoolean == true -> (step?.get("extraData")?.asJsonObject?.get("extraDataMaterials")?.asJsonObject?.get("materials")
                ?: version["ingredients"]).objects().mapNotNull { it.s("text") }.joinToString(". ")
            tip != null -> tip["tipData"].objects().getOrNull(c.json.i("toolTipDataIndex") ?: 0)?.s("tipText")
            else -> step?.get("texts").objects().mapNotNull { it.s("text") }.joinToString(" ")
        }
        if (text.isNullOrBlank()) return err(-1)
        val name = "tts-${md5(text)}.wav"
        files.getOrPut(name) { "audio/wav" to tone(max(1.0, text.length / 15.0)) }
        return ok("voiceOverUrl" to "${baseUrl}files/$name")
    }

    /** A plain 440 Hz tone, 8 kHz 8-bit mono WAV: the stand-in for speech of the text's length. */
    private fun tone(seconds: Double): ByteArray {
        val n = (8000 * seconds).toInt()
        val out = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(n)
        for (i in 0 until n) out.put((128 + 60 * sin(2 * PI * 440 * i / 8000)).toInt().toByte())
        return out.array()
    }

    private fun store(part: Part): String {
        val name = newId() + (part.filename?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: "")
        files[name] = (part.contentType?.takeUnless { '*' in it } ?: "application/octet-stream") to part.data
        return "${baseUrl}files/$name"
    }

    private fun attachments(parts: List<Part>): List<Map<String, Any>> {
        val thumb = parts.find { it.name == "thumb_video" && it.data.isNotEmpty() }?.let { store(it) }
        return parts.filter { it.filename != null && it.data.isNotEmpty() && it.name != "thumb_video" }.map {
            val url = store(it)
            if (it.name == "video") mapOf("url" to url, "thumbUrl" to (thumb ?: ""), "isVideo" to true)
            else mapOf("url" to url, "thumbUrl" to url, "isVideo" to false)
        }
    }

    private fun idOf(lesson: JsonObject) = lesson["definition"].asJsonObject.s("id")!!
    private fun nameOf(lesson: JsonObject) = lesson["definition"].asJsonObject.s("name")
    private fun courseOf(lesson: JsonObject) = lesson["definition"].asJsonObject.s("courseId")

    private fun mapItem(id: String) = lessons[id]?.let { lesson ->
        val d = lesson["definition"].asJsonObject
        mapOf("name" to d.s("name"), "lessonDefinitionId" to id, "mapItemType" to 0, "imageUrl" to d["resources"].objects().firstOrNull()?.s("url"),
            "mapItemVisualSizeType" to lesson["size"], "shopUrl" to d.s("shopUrl"), "isShopEnabled" to d["isShopEnabled"], "labels" to d["labels"])
    }

    private fun userDto(u: User) = basic(u) + mapOf(
        "permissions" to seed["permissions"].asJsonObject.strings("${u.type}").joinToString(", "), "isCommentingBanned" to u.commentingBanned,
        "favoriteLessonDefinitions" to u.favorites.toList(), "lessonDefinitionsCollection" to u.collection.toList())

    private fun basic(u: User) = mapOf("id" to u.id, "name" to u.name, "image" to seed.s("avatar"), "userType" to u.type)

    private fun commentDto(c: Comment) = mapOf("id" to c.id, "userId" to c.userId, "commentText" to c.text, "commentDateTime" to c.date.toString())

    private fun projectDto(p: Project, caller: User?) = mapOf("id" to p.id, "userId" to p.userId, "name" to (lessons[p.lessonId]?.let { nameOf(it) } ?: ""),
        "resources" to listOf(mapOf("id" to p.id + "-0", "creationDateTime" to p.date.toString(), "url" to p.url, "type" to 0, "thumbUrl" to p.url)),
        "commentsNumber" to comments.values.count { it.projectId == p.id }, "creationDateTime" to p.date.toString(), "userProjectType" to 0,
        "likes" to p.likers.size, "isLiked" to caller?.let { it.id in p.likers })

    private fun projectsPage(c: Call, list: List<Project>): Map<String, Any?> {
        val page = c.page(list.sortedByDescending { it.date }).map { it as Project }
        return ok("userProjects" to mapOf("data" to page.map { projectDto(it, c.user) }, "totalCount" to list.size),
            "usersData" to page.map { it.userId }.distinct().mapNotNull { users[it] }.map { basic(it) })
    }

    private fun messageDto(m: Message) = mapOf("type" to m.type, "resources" to m.resources, "text" to m.text,
        "createDateTime" to m.date.toString(), "isRead" to m.isRead)

    private fun questionDto(q: Question): Map<String, Any?> {
        val last = q.messages.last()
        val image = q.messages.flatMap { it.resources }.firstOrNull { it["isVideo"] == false }?.get("url")
            ?: q.lessonId?.let { lessons[it]!!["definition"].asJsonObject["resources"].objects().firstOrNull()?.s("url") }
        return mapOf("id" to q.id, "lastMessageDateTime" to last.date.toString(), "lastMessageText" to last.text, "lastMessageType" to last.type,
            "lessonName" to q.lessonId?.let { nameOf(lessons[it]!!) }, "image" to image?.let { mapOf("url" to it, "type" to 0, "thumbUrl" to it) },
            "hasUnreadMessages" to q.messages.any { !it.isRead })
    }

    /** Adds a support agent's reply to a question thread; it stays unread until the user opens the thread. */
    @Synchronized
    fun supportReply(questionId: String, text: String): Boolean {
        val question = questions[questionId] ?: return false
        question.messages += Message(1, text, emptyList(), now(), false)
        return true
    }

    @Synchronized
    fun console(line: String): String {
        val command = line.trim().substringBefore(' ')
        val rest = line.trim().substringAfter(' ', "")
        return when (command) {
            "mail" -> mails.lastOrNull()?.let { "To ${it.first}: ${it.second}" } ?: "No mail yet."
            "questions" -> questions.values.joinToString("\n") { "${it.id} ${it.email}: ${it.messages.last().text}" }.ifEmpty { "No questions." }
            "reply" -> if (rest.contains(' ') && supportReply(rest.substringBefore(' '), rest.substringAfter(' '))) "Reply added." else "Usage: reply <questionId> <text>"
            else -> "Commands: mail | questions | reply <questionId> <text>"
        }
    }
}

private fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until max(x.size, y.size)) x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 }).let { if (it != 0) return it }
    return 0
}

/** Splits a multipart/form-data body into its parts, as OkHttp's MultipartBody writes them. */
private fun multipart(contentType: String, body: ByteArray): List<Part> {
    val boundary = ("--" + contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')).toByteArray()
    val parts = mutableListOf<Part>()
    var at = indexOf(body, boundary, 0)
    while (at >= 0) {
        val start = at + boundary.size + 2
        val next = indexOf(body, boundary, start)
        val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
        if (next < 0 || headEnd < 0 || headEnd > next) break
        val head = String(body, start, headEnd - start, Charsets.UTF_8).lines()
        val disposition = head.find { it.startsWith("Content-Disposition", ignoreCase = true) } ?: ""
        parts += Part(Regex("""[; ]name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: "",
            Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
            head.find { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim(),
            body.copyOfRange(headEnd + 4, next - 2))
        at = next
    }
    return parts
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}

/** Starts the server on 127.0.0.1 (port from -Dwelleto.port, else a free one) with a console on stdin. */
fun main() {
    val server = BackendServer(System.getProperty("welleto.port", "0").toInt()).start()
    println("Welleto backend replacement listening on ${server.baseUrl}")
    println("App base URL: -Dwelleto.baseUrl=${server.baseUrl}api/v2/")
    println(server.console("help"))
    generateSequence(::readLine).forEach { println(server.console(it)) }
    Thread.currentThread().join()
}
