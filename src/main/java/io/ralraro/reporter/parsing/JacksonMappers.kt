/*
 * Top-level functions that hand Jackson YAML factory, YAML mapper and JSON mapper creation to
 * YamlMappers, passing emptyStringAsNull through unchanged with a default of true.
 */
package io.ralraro.reporter.parsing

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import io.ralraro.reporter.internal.parsing.YamlMappers

fun jacksonYamlFactory(emptyStringAsNull: Boolean = true): YAMLFactory =
    YamlMappers.yamlFactory(emptyStringAsNull)

fun jacksonYamlMapper(emptyStringAsNull: Boolean = true): ObjectMapper =
    YamlMappers.yamlMapper(emptyStringAsNull)

fun jacksonJsonMapper(): ObjectMapper = YamlMappers.jsonMapper()
