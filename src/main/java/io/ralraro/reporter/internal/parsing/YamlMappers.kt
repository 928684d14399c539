package io.ralraro.reporter.internal.parsing

import com.fasterxml.jackson.core.StreamReadConstraints
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.fasterxml.jackson.dataformat.yaml.YAMLParser

import org.yaml.snakeyaml.LoaderOptions

internal object YamlMappers {
    /**
     * Builds a [YAMLFactory] with a raised code point limit.
     *
     * @param emptyStringAsNull  See [YAMLParser.Feature.EMPTY_STRING_AS_NULL]. When `true`, an empty YAML string
     *   value comes back as `null`.
     */
    fun yamlFactory(emptyStringAsNull: Boolean = true): YAMLFactory = YAMLFactory
        .builder()
        .configure(YAMLParser.Feature.EMPTY_STRING_AS_NULL, emptyStringAsNull)
        .loaderOptions(LoaderOptions().apply { codePointLimit = MAX_CODE_POINTS })
        .build()

    /**
     * Each call builds a new mapper over a new factory; nothing is cached or shared.
     */
    fun yamlMapper(emptyStringAsNull: Boolean = true): ObjectMapper = ObjectMapper(yamlFactory(emptyStringAsNull))

    /**
     * Only the maximum string length is raised here. Every other stream read limit stays at the
     * Jackson default.
     */
    fun jsonMapper(): ObjectMapper = ObjectMapper().apply {
        factory.setStreamReadConstraints(
            StreamReadConstraints
                .builder()
                .maxStringLength(MAX_STRING_LENGTH)
                .build()
        )
    }
}
