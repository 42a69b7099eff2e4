/*
 * Holds an account code and password, which Gson maps to the JSON keys account_code and password.
 */
package app.obladex

import com.google.gson.annotations.SerializedName

data class AccountCodeData(
        @SerializedName("account_code")
        var accountCode: String,
        @SerializedName("password")
        var password: String)
