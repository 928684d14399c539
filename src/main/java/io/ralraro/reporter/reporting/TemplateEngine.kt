/*
 * Builds a Thymeleaf engine reading templates from the classpath: a name like
 * ctrf-report/index.html maps to /templates/ctrf-report/index.html, decoded as UTF-8 and never
 * cached.
 */
@file:JvmName("HtmlReporterKt")

package io.ralraro.reporter.reporting

import org.thymeleaf.TemplateEngine
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver

fun createTemplateEngine(): TemplateEngine {
    val templateResolver = ClassLoaderTemplateResolver().apply {
        prefix = "/templates/"
        suffix = ".html"
        characterEncoding = "UTF-8"
        isCacheable = false
    }

    return TemplateEngine().apply {
        setTemplateResolver(templateResolver)
    }
}
