/*
 * Converts an Authenticator to and from a JSON object using Moshi, reading and writing 17 named
 * properties. The constructor fetches a delegate adapter per value type from Moshi once and keeps
 * it with a fixed table of property names; after that the adapter holds no changing state.
 * fromJson matches each incoming name against that table by index and stores the decoded value in
 * a local. It then builds the Authenticator, requiring every property except
 * tcDisplayPNGCharacteristics. toJson writes all properties in one fixed order through the same
 * delegates.
 */
package io.soldedor.fidouafclient.authenticator.msgs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.DisplayPNGCharacteristicsDescriptor
import io.soldedor.fidouafclient.client.msg.Version

class AuthenticatorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authenticator>() {
    /**
     * The position of each name here is the index selectName returns, and the branches in fromJson
     * are keyed on it: "title" gives 0, "aaid" gives 1, and "supportedExtensionIDs" gives 16.
     * Inserting or reordering a name shifts every later index, so the branch numbers must move
     * with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "aaid",
            "description",
            "supportedUAFVersions",
            "assertionScheme",
            "authenticationAlgorithm",
            "attestationTypes",
            "userVerification",
            "keyProtection",
            "matcherProtection",
            "attachmentHint",
            "isSecondFactorOnly",
            "tcDisplay",
            "tcDisplayContentType",
            "tcDisplayPNGCharacteristics",
            "icon",
            "supportedExtensionIDs")

    /**
     * One string adapter serves title, aaid, description, assertionScheme, tcDisplayContentType
     * and icon. The empty set means no qualifier annotations apply, and the last argument only
     * labels the field in Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfVersionAdapter: JsonAdapter<List<Version>> = moshi.adapter(Types.newParameterizedType(List::
            class.java, Version::class.java), emptySet(), "supportedUAFVersions")

    /**
     * Shared by authenticationAlgorithm, keyProtection, matcherProtection and tcDisplay. Moshi's
     * built-in short adapter range-checks the number, so a JSON value such as 40000 fails with a
     * JsonDataException rather than wrapping.
     */
    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.java, emptySet(),
            "authenticationAlgorithm")

    /**
     * javaObjectType asks for java.lang.Short, because list elements are boxed; the primitive
     * short class cannot be a type argument.
     */
    private val listOfShortAdapter: JsonAdapter<List<Short>> = moshi.adapter(Types.newParameterizedType(List::class
            .java, Short::class.javaObjectType), emptySet(), "attestationTypes")

    /**
     * Shared by userVerification and attachmentHint.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "userVerification")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isSecondFactorOnly")

    /**
     * The only nullable delegate, matching the one optional property of Authenticator.
     */
    private val nullableDisplayPNGCharacteristicsDescriptorAdapter:
            JsonAdapter<DisplayPNGCharacteristicsDescriptor?> = moshi.adapter(DisplayPNGCharacteristicsDescriptor::
    class.java, emptySet(), "tcDisplayPNGCharacteristics")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class
            .java, String::class.java), emptySet(), "supportedExtensionIDs")

    override fun toString(): String = "GeneratedJsonAdapter(Authenticator)"

    override fun fromJson(reader: JsonReader): Authenticator {
        // Each local stays null until its name is read, so null here means "not seen yet" and is
        // checked once the whole object has been consumed.
        var title: String? = null
        var aaid: String? = null
        var description: String? = null
        var supportedUAFVersions: List<Version>? = null
        var assertionScheme: String? = null
        var authenticationAlgorithm: Short? = null
        var attestationTypes: List<Short>? = null
        var userVerification: Long? = null
        var keyProtection: Short? = null
        var matcherProtection: Short? = null
        var attachmentHint: Long? = null
        var isSecondFactorOnly: Boolean? = null
        var tcDisplay: Short? = null
        var tcDisplayContentType: String? = null
        var tcDisplayPNGCharacteristics: DisplayPNGCharacteristicsDescriptor? = null
        var icon: String? = null
        var supportedExtensionIDs: List<String>? = null
        // The next token must be an object start; any other token makes Moshi throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // When a name is matched, selectName consumes it; when nothing matches it returns -1
            // and leaves the name in place for the skip branch.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails at once, with the reader's
                // current path, for example "$.title". This is separate from the missing-property
                // check after the loop.
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'title' was null at ${reader.path}")
                1 -> aaid = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'aaid' was null at ${reader.path}")
                2 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'description' was null at ${reader.path}")
                // Each list element goes through whatever adapter Moshi has registered for
                // Version.
                3 -> supportedUAFVersions = listOfVersionAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'supportedUAFVersions' was null at ${reader.path}")
                4 -> assertionScheme = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'assertionScheme' was null at ${reader.path}")
                5 -> authenticationAlgorithm = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'authenticationAlgorithm' was null at ${reader.path}")
                6 -> attestationTypes = listOfShortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'attestationTypes' was null at ${reader.path}")
                7 -> userVerification = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'userVerification' was null at ${reader.path}")
                8 -> keyProtection = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'keyProtection' was null at ${reader.path}")
                9 -> matcherProtection = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'matcherProtection' was null at ${reader.path}")
                10 -> attachmentHint = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'attachmentHint' was null at ${reader.path}")
                11 -> isSecondFactorOnly = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isSecondFactorOnly' was null at ${reader.path}")
                12 -> tcDisplay = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'tcDisplay' was null at ${reader.path}")
                13 -> tcDisplayContentType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'tcDisplayContentType' was null at ${reader.path}")
                // No null check here: a JSON null and an absent key both leave this property null.
                14 -> tcDisplayPNGCharacteristics = nullableDisplayPNGCharacteristicsDescriptorAdapter.fromJson(reader)
                15 -> icon = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'icon' was null at ${reader.path}")
                // If a key appears twice, the later value overwrites the earlier one in its local.
                16 -> supportedExtensionIDs = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'supportedExtensionIDs' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested arrays or objects,
                    // so unknown properties of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // The missing-property messages below are built after the object is closed, so their path
        // points at the object itself rather than at a field.
        reader.endObject()
        // Named arguments are evaluated in the order written, so the first missing property in
        // this list is the one reported. If both title and aaid are absent, the error names title.
        return Authenticator(
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                aaid = aaid ?: throw JsonDataException("Required property 'aaid' missing at ${reader.path}"),
                description = description ?: throw JsonDataException(
                        "Required property 'description' missing at ${reader.path}"),
                supportedUAFVersions = supportedUAFVersions ?: throw JsonDataException(
                        "Required property 'supportedUAFVersions' missing at ${reader.path}"),
                assertionScheme = assertionScheme ?: throw JsonDataException(
                        "Required property 'assertionScheme' missing at ${reader.path}"),
                authenticationAlgorithm = authenticationAlgorithm ?: throw JsonDataException(
                        "Required property 'authenticationAlgorithm' missing at ${reader.path}"),
                attestationTypes = attestationTypes ?: throw JsonDataException(
                        "Required property 'attestationTypes' missing at ${reader.path}"),
                userVerification = userVerification ?: throw JsonDataException(
                        "Required property 'userVerification' missing at ${reader.path}"),
                keyProtection = keyProtection ?: throw JsonDataException(
                        "Required property 'keyProtection' missing at ${reader.path}"),
                matcherProtection = matcherProtection ?: throw JsonDataException(
                        "Required property 'matcherProtection' missing at ${reader.path}"),
                attachmentHint = attachmentHint ?: throw JsonDataException(
                        "Required property 'attachmentHint' missing at ${reader.path}"),
                isSecondFactorOnly = isSecondFactorOnly ?: throw JsonDataException(
                        "Required property 'isSecondFactorOnly' missing at ${reader.path}"),
                tcDisplay = tcDisplay ?: throw JsonDataException(
                        "Required property 'tcDisplay' missing at ${reader.path}"),
                tcDisplayContentType = tcDisplayContentType ?: throw JsonDataException(
                        "Required property 'tcDisplayContentType' missing at ${reader.path}"),
                tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics,
                icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
                supportedExtensionIDs = supportedExtensionIDs ?: throw JsonDataException(
                        "Required property 'supportedExtensionIDs' missing at ${reader.path}")
        )
    }

    /**
     * A null value is rejected, not written as JSON null. Callers that need nulls must use the
     * nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: Authenticator?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are always written in this order, whatever order they were read in, so a read
        // followed by a write can reorder keys and drops unknown ones.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("aaid")
        stringAdapter.toJson(writer, value.aaid)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("supportedUAFVersions")
        // List properties delegate element writing to the element adapters resolved in the
        // constructor.
        listOfVersionAdapter.toJson(writer, value.supportedUAFVersions)
        writer.name("assertionScheme")
        stringAdapter.toJson(writer, value.assertionScheme)
        writer.name("authenticationAlgorithm")
        shortAdapter.toJson(writer, value.authenticationAlgorithm)
        writer.name("attestationTypes")
        listOfShortAdapter.toJson(writer, value.attestationTypes)
        writer.name("userVerification")
        longAdapter.toJson(writer, value.userVerification)
        writer.name("keyProtection")
        shortAdapter.toJson(writer, value.keyProtection)
        writer.name("matcherProtection")
        shortAdapter.toJson(writer, value.matcherProtection)
        writer.name("attachmentHint")
        longAdapter.toJson(writer, value.attachmentHint)
        writer.name("isSecondFactorOnly")
        booleanAdapter.toJson(writer, value.isSecondFactorOnly)
        writer.name("tcDisplay")
        shortAdapter.toJson(writer, value.tcDisplay)
        writer.name("tcDisplayContentType")
        stringAdapter.toJson(writer, value.tcDisplayContentType)
        writer.name("tcDisplayPNGCharacteristics")
        // When this property is null, the delegate writes a null. Whether the name and null then
        // appear in the output depends on the writer's serializeNulls setting.
        nullableDisplayPNGCharacteristicsDescriptorAdapter.toJson(writer, value.tcDisplayPNGCharacteristics)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("supportedExtensionIDs")
        listOfStringAdapter.toJson(writer, value.supportedExtensionIDs)
        // Closes the object opened above; every beginObject must be matched here or the writer is
        // left in an unfinished state.
        writer.endObject()
    }
}
