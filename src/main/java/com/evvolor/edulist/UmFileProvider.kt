/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.evvolor.edulist

import androidx.core.content.FileProvider

class UmFileProvider : FileProvider()
