/*
 * Checks the NetApi annotation processor by compiling tiny sources in a temporary folder and
 * reading the Kotlin file it writes. process builds demo/UserApi.java together with an Owner class
 * and runs the system Java compiler with only annotation processing and the test classpath. It
 * returns the generated demo/UserApi_ApiImpl.kt text or null, and funs pulls the function headers
 * out of that text. The tests cover naming and order per scope, the ANY scope, empty scopes and an
 * annotated class.
 */
package com.brareto.architecture.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import javax.tools.ToolProvider

class NetApiProcessorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Runs javac with NetApiProcessor over demo/UserApi.java; answers the generated file's text, or null. */
    private fun process(source: String): String? {
        // Owner is appended to every source so that configOwner = Owner.class resolves inside the
        // demo package.
        val src = File(tmp.newFolder("demo"), "UserApi.java").apply { writeText("package demo;\nimport com.brareto.architecture.network.*;\n$source\nclass Owner {}\n") }
        val out = tmp.newFolder()
        val javac = ToolProvider.getSystemJavaCompiler()
        val files = javac.getStandardFileManager(null, null, null)
        val task = javac.getTask(null, files, null,
            listOf("-proc:only", "-s", out.path, "-classpath", System.getProperty("java.class.path")), null, files.getJavaFileObjects(src))
        task.setProcessors(listOf(NetApiProcessor()))
        task.call()
        return File(out, "demo/UserApi_ApiImpl.kt").takeIf { it.exists() }?.readText()
    }

    /**
     * Matches headers such as fun <T> ViewModel.suspendUser( so that tests compare names and
     * receivers without the bodies.
     */
    private fun funs(text: String) = Regex("""fun (<T> )?(\w+\.)?(\w+)\(""").findAll(text).map { it.value }.toList()

    @Test
    fun writesOneFunctionPairPerScopeWithFunName() {
        val text = process("@NetApi(configOwner = Owner.class, scopes = {ApiFunScope.LIFECYCLE_OWNER, ApiFunScope.VIEW_MODEL, ApiFunScope.COROUTINE_SCOPE}, funName = \"user\")\npublic interface UserApi {}")!!
        // One plain and one generic suspend function per scope, in the order the scopes are
        // listed, the suspend one named suspend plus funName with a capital first letter.
        assertEquals(listOf("fun LifecycleOwner.user(", "fun <T> LifecycleOwner.suspendUser(", "fun ViewModel.user(",
            "fun <T> ViewModel.suspendUser(", "fun CoroutineScope.user(", "fun <T> CoroutineScope.suspendUser("), funs(text))
        assertTrue(text.contains("lifecycleScope.requestNetApi(NetManager.getNetConfigByCached(Owner::class.java)"))
        assertTrue(text.contains("viewModelScope.requestNetApi("))
        assertTrue(text.contains("NetManager[UserApi::class.java,Owner::class.java]"))
    }

    @Test
    fun anyScopeWritesOnlyGlobalFunctionsNamedAfterTheInterface() {
        val text = process("@NetApi(scopes = {ApiFunScope.VIEW_MODEL, ApiFunScope.ANY})\npublic interface UserApi {}")!!
        // With ANY present, VIEW_MODEL adds nothing, and the names come from the interface name
        // with a lower-case first letter.
        assertEquals(listOf("fun userApi(", "fun <T> suspendUserApi("), funs(text))
        // The default owner Any::class reaches the processor as java.lang.Object, the class NetManager files the default config under.
        assertTrue(text.contains("doLeakRequest(context, NetManager.getNetConfigByCached(Object::class.java)"))
    }

    @Test
    fun emptyScopesWriteNothing() {
        // No scopes means no file at all, so process returns null.
        assertEquals(null, process("@NetApi(scopes = {})\npublic interface UserApi {}"))
    }

    @Test
    fun refusesAClass() {
        val error = runCatching { process("@NetApi\npublic class UserApi {}") }.exceptionOrNull()
        // javac wraps an exception thrown by a processor, so the test checks the cause.
        assertTrue(error?.cause is IllegalArgumentException)
        assertFalse(File(tmp.root, "demo/UserApi_ApiImpl.kt").exists())
    }
}
