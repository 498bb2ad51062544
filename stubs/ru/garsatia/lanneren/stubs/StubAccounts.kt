// Stand-in of the product backend for local runs and tests (not the product): the sign-in part
// (accounts, access and refresh tokens) and the billing part (paid flag per account), in memory.
package ru.garsatia.lanneren.stubs

import java.util.UUID

/** An account of the sign-in stand-in. [paid] is false until a test's own [StubBackend.setPaid]. */
class StubAccount internal constructor(
    val id: String,
    val username: String?,
    val email: String?,
    password: String,
    val createdAt: Long,
) {
    @Volatile var password: String = password
        internal set
    @Volatile var paid: Boolean = false
        internal set
}

/** A token pair as the stand-in issued it (what `TokenPairResponse` carries). */
data class StubTokens(
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresAt: Long,
    val userId: String,
)

internal class StubAccounts {
    private val accounts = mutableListOf<StubAccount>()
    private val accessTokens = HashMap<String, Pair<StubAccount, Long>>()
    private val refreshTokens = HashMap<String, StubAccount>()

    @Volatile var accessLifetimeMs: Long = 60 * 60_000L

    /** [login] is a user name or an e-mail (e-mail compared without case). */
    @Synchronized
    fun find(login: String): StubAccount? {
        val l = login.trim()
        return accounts.firstOrNull { it.username == l || it.email?.equals(l, ignoreCase = true) == true }
    }

    @Synchronized
    fun byId(id: String): StubAccount = accounts.first { it.id == id }

    fun require(login: String): StubAccount =
        find(login) ?: throw IllegalArgumentException("stub backend: no account '$login'")

    /** Null when the user name or e-mail is taken by another account. */
    @Synchronized
    fun register(username: String?, email: String?, password: String): StubAccount? {
        val taken = listOfNotNull(username, email).any { find(it) != null }
        if (taken) return null
        val account = StubAccount(UUID.randomUUID().toString(), username, email, password, System.currentTimeMillis())
        accounts += account
        return account
    }

    @Synchronized
    fun login(login: String, password: String): StubTokens? =
        find(login)?.takeIf { it.password == password }?.let(::issue)

    /** A refresh token is good once: it is replaced by the new pair. Unknown or revoked: null. */
    @Synchronized
    fun refresh(refreshToken: String): StubTokens? = refreshTokens.remove(refreshToken)?.let(::issue)

    /** The account of a live access token; null when unknown or expired. */
    @Synchronized
    fun accountOf(accessToken: String?): StubAccount? {
        val (account, expiresAt) = accessTokens[accessToken ?: return null] ?: return null
        return account.takeIf { System.currentTimeMillis() < expiresAt }
    }

    @Synchronized
    fun issue(account: StubAccount): StubTokens {
        val expiresAt = System.currentTimeMillis() + accessLifetimeMs
        val tokens = StubTokens("acc-" + UUID.randomUUID(), "ref-" + UUID.randomUUID(), expiresAt, account.id)
        accessTokens[tokens.accessToken] = account to expiresAt
        refreshTokens[tokens.refreshToken] = account
        return tokens
    }

    @Synchronized
    fun revokeRefreshTokens(account: StubAccount) {
        refreshTokens.values.removeAll { it === account }
    }
}
