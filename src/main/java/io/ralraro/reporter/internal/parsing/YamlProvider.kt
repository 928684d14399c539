/*
 * Creates SnakeYAML instances whose loader shares the specification code point limit and
 * optionally keeps comments, while the representer and dumper use the caller's DumperOptions.
 */
package io.ralraro.reporter.internal.parsing

import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.Constructor
import org.yaml.snakeyaml.representer.Representer

internal object YamlProvider {
    fun createYaml(
        processComments: Boolean,
        dumperOptions: DumperOptions,
    ): Yaml {
        val loaderOptions = LoaderOptions().apply {
            codePointLimit = MAX_CODE_POINTS
            setProcessComments(processComments)
        }
        return Yaml(Constructor(loaderOptions), Representer(dumperOptions), dumperOptions, loaderOptions)
    }
}
