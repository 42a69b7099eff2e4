/*
 * Maps image and video wildcard MIME strings to enum constants.
 */
package sdk.main

enum class MimeType(val mimeType: String) {
    MIME_TYPE_IMAGE("image/*"),
    MIME_TYPE_VIDEO("video/*")
}
