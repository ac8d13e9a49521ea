/*
 * Marker contract for a module service; declares nothing beyond ModuleProvider.
 */
package com.lorranor.ai.provider.bd_convert

import com.brareto.architecture.provider.ModuleProvider

interface BDConvertProvider : ModuleProvider {
}
