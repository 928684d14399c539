/*
 * Builds a SnakeYAML Yaml through YamlProvider; only the default DumperOptions copy
 * processComments, while caller-supplied options are passed as they are.
 */
package io.ralraro.reporter.parsing

import io.ralraro.reporter.internal.parsing.YamlProvider
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

fun snakeYaml(
    processComments: Boolean = false,
    dumperOptions: DumperOptions = DumperOptions().apply { setProcessComments(processComments) }
): Yaml = YamlProvider.createYaml(processComments, dumperOptions)
