/*
 * Holds the GPU governor name that start reads; it is empty until then or when the file cannot be
 * read.
 */
package app.optional.udp

/**
 * Reads the GPU's frequency governor once the probe starts (settings gpu_mode); it goes with each
 * upload as gpu_mode ("" when the system does not tell).
 */
object GpuModeController {
    private var mode = ""

    fun start() {
        // Each call rereads the file and replaces the earlier value; readFirstLine lives in
        // UdpCollector.kt.
        mode = readFirstLine("/sys/class/kgsl/kgsl-3d0/devfreq/governor")
    }

    fun gpuMode(): String = mode
}
