/*
 * Converts MatchCriteria to and from a JSON object with Moshi, mapping thirteen keys onto five
 * typed child adapters for string lists, Long, Int, Int lists and Extension lists. Reading makes
 * one pass over the object, matching each key by its position in options and recording both the
 * value and a flag that the key was seen. The result then takes the parsed value for seen keys and
 * the default of a no-argument MatchCriteria for the rest. Writing emits all thirteen keys in a
 * fixed order through the same child adapters.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A `JsonAdapter` for [MatchCriteria] with Moshi.
 */
class MatchCriteriaJsonAdapter(moshi: Moshi) : JsonAdapter<MatchCriteria>() {

    /**
     * selectName returns the index of a name in this list, and fromJson's branches 0 to 12 depend
     * on that index, so reordering or inserting here requires renumbering them; for example
     * "keyProtection" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "aaid", "vendorID", "keyIDs", "userVerification", "keyProtection", "matcherProtection",
            "attachmentHint", "tcDisplay", "authenticationAlgorithms", "assertionSchemes",
            "attestationTypes", "authenticatorVersion", "exts")

    /**
     * Shared by aaid, vendorID, keyIDs and assertionSchemes; the "aaid" argument is only a label
     * passed to Moshi and does not limit which fields use this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "aaid")

    /**
     * javaObjectType gives the boxed Long so the adapter can produce null; attachmentHint reuses
     * it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "userVerification")

    /**
     * Shared by keyProtection, matcherProtection, tcDisplay and authenticatorVersion.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "keyProtection")

    /**
     * Shared by authenticationAlgorithms and attestationTypes, with boxed Integer elements.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "authenticationAlgorithms")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Extension::class.java),
            emptySet(),
            "exts")

    override fun toString(): String = "GeneratedJsonAdapter(MatchCriteria)"

    override fun fromJson(reader: JsonReader): MatchCriteria {
        // Each value has a matching _set flag because null alone cannot separate an absent key
        // from an explicit JSON null; an explicit null sets the flag and yields null, replacing
        // the default.
        var aaid: List<String>? = null
        var aaid_set = false
        var vendorID: List<String>? = null
        var vendorID_set = false
        var keyIDs: List<String>? = null
        var keyIDs_set = false
        var userVerification: Long? = null
        var userVerification_set = false
        var keyProtection: Int? = null
        var keyProtection_set = false
        var matcherProtection: Int? = null
        var matcherProtection_set = false
        var attachmentHint: Long? = null
        var attachmentHint_set = false
        var tcDisplay: Int? = null
        var tcDisplay_set = false
        var authenticationAlgorithms: List<Int>? = null
        var authenticationAlgorithms_set = false
        var assertionSchemes: List<String>? = null
        var assertionSchemes_set = false
        var attestationTypes: List<Int>? = null
        var attestationTypes_set = false
        var authenticatorVersion: Int? = null
        var authenticatorVersion_set = false
        var exts: List<Extension>? = null
        var exts_set = false

        // The reader must be positioned at the start of an object, otherwise beginObject throws.
        reader.beginObject()

        while (reader.hasNext()) {
            // If a key appears twice, the later branch run overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    aaid = nullableListOfStringAdapter.fromJson(reader)
                    aaid_set = true
                }
                1 -> {
                    vendorID = nullableListOfStringAdapter.fromJson(reader)
                    vendorID_set = true
                }
                2 -> {
                    keyIDs = nullableListOfStringAdapter.fromJson(reader)
                    keyIDs_set = true
                }
                3 -> {
                    userVerification = nullableLongAdapter.fromJson(reader)
                    userVerification_set = true
                }
                4 -> {
                    keyProtection = nullableIntAdapter.fromJson(reader)
                    keyProtection_set = true
                }
                5 -> {
                    matcherProtection = nullableIntAdapter.fromJson(reader)
                    matcherProtection_set = true
                }
                6 -> {
                    attachmentHint = nullableLongAdapter.fromJson(reader)
                    attachmentHint_set = true
                }
                7 -> {
                    tcDisplay = nullableIntAdapter.fromJson(reader)
                    tcDisplay_set = true
                }
                8 -> {
                    authenticationAlgorithms = nullableListOfIntAdapter.fromJson(reader)
                    authenticationAlgorithms_set = true
                }
                9 -> {
                    assertionSchemes = nullableListOfStringAdapter.fromJson(reader)
                    assertionSchemes_set = true
                }
                10 -> {
                    attestationTypes = nullableListOfIntAdapter.fromJson(reader)
                    attestationTypes_set = true
                }
                11 -> {
                    authenticatorVersion = nullableIntAdapter.fromJson(reader)
                    authenticatorVersion_set = true
                }
                12 -> {
                    exts = nullableListOfExtensionAdapter.fromJson(reader)
                    exts_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its value must be consumed, or the next selectName
                    // would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // endObject requires that every pair has been consumed, which the loop guarantees by
        // reading or skipping each one.
        reader.endObject()

        // This instance only supplies defaults, so MatchCriteria needs a default for every
        // constructor parameter. For {"aaid":null}, aaid becomes null while vendorID takes
        // result.vendorID.
        val result = MatchCriteria()

        return MatchCriteria(
                aaid = if (aaid_set) aaid else result.aaid,
                vendorID = if (vendorID_set) vendorID else result.vendorID,
                keyIDs = if (keyIDs_set) keyIDs else result.keyIDs,
                userVerification = if (userVerification_set) userVerification else result.userVerification,
                keyProtection = if (keyProtection_set) keyProtection else result.keyProtection,
                matcherProtection = if (matcherProtection_set) matcherProtection else result.matcherProtection,
                attachmentHint = if (attachmentHint_set) attachmentHint else result.attachmentHint,
                tcDisplay = if (tcDisplay_set) tcDisplay else result.tcDisplay,
                authenticationAlgorithms = if (authenticationAlgorithms_set) authenticationAlgorithms else result.authenticationAlgorithms,
                assertionSchemes = if (assertionSchemes_set) assertionSchemes else result.assertionSchemes,
                attestationTypes = if (attestationTypes_set) attestationTypes else result.attestationTypes,
                authenticatorVersion = if (authenticatorVersion_set) authenticatorVersion else result.authenticatorVersion,
                exts = if (exts_set) exts else result.exts
        )
    }

    override fun toJson(writer: JsonWriter, value: MatchCriteria?) {
        // A null top-level value throws instead of being written as JSON null; callers that need
        // null support wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        // Every property is written whether or not it is null; whether a null field keeps its name
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("aaid")
        nullableListOfStringAdapter.toJson(writer, value.aaid)

        writer.name("vendorID")
        nullableListOfStringAdapter.toJson(writer, value.vendorID)

        writer.name("keyIDs")
        nullableListOfStringAdapter.toJson(writer, value.keyIDs)

        writer.name("userVerification")
        nullableLongAdapter.toJson(writer, value.userVerification)

        writer.name("keyProtection")
        nullableIntAdapter.toJson(writer, value.keyProtection)

        writer.name("matcherProtection")
        nullableIntAdapter.toJson(writer, value.matcherProtection)

        writer.name("attachmentHint")
        nullableLongAdapter.toJson(writer, value.attachmentHint)

        writer.name("tcDisplay")
        nullableIntAdapter.toJson(writer, value.tcDisplay)

        writer.name("authenticationAlgorithms")
        nullableListOfIntAdapter.toJson(writer, value.authenticationAlgorithms)

        writer.name("assertionSchemes")
        nullableListOfStringAdapter.toJson(writer, value.assertionSchemes)

        writer.name("attestationTypes")
        nullableListOfIntAdapter.toJson(writer, value.attestationTypes)

        writer.name("authenticatorVersion")
        nullableIntAdapter.toJson(writer, value.authenticatorVersion)

        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)

        // Closes the object opened above; the names are written as literals and must match the
        // strings in options for fromJson to read them back.
        writer.endObject()
    }
}
