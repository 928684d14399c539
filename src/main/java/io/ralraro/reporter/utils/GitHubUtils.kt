/*
 * Top-level wrapper that hands a Git repository URL to GitUrlCleaner.clean and returns its result
 * as is.
 */
package io.ralraro.reporter.utils

import io.ralraro.reporter.internal.git.GitUrlCleaner

fun cleanUpGitRepoUrl(gitUrl: String): String = GitUrlCleaner.clean(gitUrl)
