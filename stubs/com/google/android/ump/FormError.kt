// Stand-in for Google's User Messaging Platform (UMP): only the members this library calls.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    companion object {
        const val INVALID_OPERATION = 3
    }
}
