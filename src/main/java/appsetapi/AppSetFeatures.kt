package appsetapi

/** The Play services features the App Set ID API needs. */
object AppSetFeatures {
    const val APP_SET_ID = "app_set_id"
}
