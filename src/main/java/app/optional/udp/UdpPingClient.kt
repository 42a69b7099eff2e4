/*
 * Measures UDP round trips to one speed server and reports loss and latency. sendPacket sends a
 * JSON datagram holding cmd and seq on an IO coroutine and records its send time under seq.
 * startReceiving loops on the same socket, reads seq back from each reply and stamps the end time.
 * seqTimeArr is the state these coroutines share. close() must come last: it shuts the socket,
 * which ends the receive loop, treats delays over 2 s as lost, then computes the stats and uploads
 * them.
 */
package app.optional.udp

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class UdpPingClient(private val strategy: Strategy, private val speedSvr: SpeedSvr, private val tag: String, private val gameSvr: String, private val eid: Long) {

    /**
     * Shared by every reply; a datagram longer than 128 bytes is truncated to fit.
     */
    private val buf = ByteArray(128)
    /**
     * One socket on an ephemeral port both sends and receives, so replies come back to the port
     * the pings left from.
     */
    private val socket = DatagramSocket()

    /**
     * Maps seq to send and receive times; written from both coroutines. endTime stays 0 until a
     * reply arrives, and reportLoss counts that as lost.
     */
    private val seqTimeArr = ConcurrentHashMap<Int, TimeModel>()



    /**
     * Returns at once; name lookup, timing and send run on Dispatchers.IO, and failures such as an
     * unknown host go to ExceptionLogHandler. Reusing a seq overwrites its timing.
     */
    fun sendPacket(address: String, port: Int, cmd: String, seq: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("cmd", cmd)
        jsonObject.put("seq", seq)
        val sendBuf = jsonObject.toString()

        CoroutineScope(Dispatchers.IO).launch(ExceptionLogHandler(this@UdpPingClient)) {
            val socketAddress = InetAddress.getByName(address)
            val sendPacket = DatagramPacket(sendBuf.toByteArray(), sendBuf.length, socketAddress, port)
            // Stamped after the DNS lookup, so name resolution is not counted in the round trip.
            seqTimeArr[seq] = TimeModel(System.currentTimeMillis(), 0)

            // Send the Packet
            socket.send(sendPacket)
        }
    }

    fun startReceiving() {
        CoroutineScope(Dispatchers.IO).launch(ReceiveExceptionHandler(this@UdpPingClient)) {
            val receivePacket = DatagramPacket(buf, buf.size)
            // Left in practice when close() shuts the socket and receive throws SocketException.
            while (isActive) {
                socket.receive(receivePacket)
                val msg = String(receivePacket.data, receivePacket.offset, receivePacket.length)
                val seq = parseSeq(msg)
                // Unparsable replies, or a seq this client never sent, are only logged and change
                // no timing.
                if (seq == -1 || !seqTimeArr.containsKey(seq)) {
                    Timber.tag("{gsdk_udp}").w("seq is -1:${seq == -1},$seqTimeArr not contains $seq")
                    logMonitor("seq is -1:${seq == -1},$seqTimeArr not contains $seq")
                } else {
                    // A duplicate reply overwrites endTime, so the latest arrival counts.
                    seqTimeArr[seq]?.endTime =  System.currentTimeMillis()
                }
                Timber.tag("{gsdk_udp}").d("${describe()}:receive<--- $msg")
                logMonitor("${describe()}:receive<--- $msg")
            }
            Timber.tag("{gsdk_udp}").i("${describe()} quit receive thread......")
            logMonitor("${describe()} quit receive thread......")
        }
    }

    /**
     * Gives -1 only for text that is not a JSON object; an object without a numeric seq yields
     * optInt's default 0.
     */
    private fun parseSeq(msg: String): Int {
        return try {
            val jsonObject = JSONObject(msg)
            jsonObject.optInt("seq")
        } catch (e: Exception) {
            -1
        }
    }

    fun close() {
        Timber.tag("{gsdk_udp}").i("${describe()} socket close.")
        logMonitor("${describe()} socket close.")
        socket.close()
        Timber.tag("{gsdk_udp}").i(seqTimeArr.toString())
        Timber.tag("{gsdk_udp}").i("${describe()} time delta ${seqTimeArr.values.map { it.endTime - it.startTime }}")
        logMonitor("${describe()} time delta${seqTimeArr.values.map { it.endTime - it.startTime }}")
        for ((seq, model) in seqTimeArr) {
            // Delays over 2000 ms are voided by resetting endTime to 0, so reportLoss counts them
            // as lost. Example: start 1000, end 3500 gives 2500, over the limit.
            if ((model.endTime - model.startTime) > 2000) {
                Timber.tag("{gsdk_udp}").w("${describe()} delay $seq:${model.startTime}---${model.endTime} more than 2s")
                logMonitor("${describe()} delay $seq:${model.startTime}---${model.endTime} more than 2s")
                model.endTime = 0L
            }
        }
        reportLoss()
    }

    private fun reportLoss() {
        val totalSize = seqTimeArr.size
        // No report is sent when no packet was recorded.
        if (totalSize == 0) {
            return
        }
        val sequence = seqTimeArr.asSequence()
        // Example: 10 sent, 2 unanswered or voided gives a loss of 2/10 = 0.2.
        val notRecv = sequence.count { it.value.endTime <= it.value.startTime }.toDouble()
        val lost = notRecv / totalSize
        val delay = sequence.filter(ReceivedEntryFilter::isReceived)
            .map(DelayMapper::delayOf).toList()
        // An empty list means every packet was lost, so lost is 1.0 and zero delays are reported.
        if (delay.isEmpty()) {
            uploadStats(lost, 0, 0, 0.0, 0.0)
            return
        }
        val average = delay.average()
        val stdDev = computeStdDev(delay)
        val min = delay.minOrNull()
        val max = delay.maxOrNull()
        uploadStats(lost, min, max, average, stdDev)
    }

    /**
     * Population deviation, dividing by n. Example: delays 10, 20, 30 give mean 20, squares
     * 100+0+100 = 200, 200/3 ≈ 66.7, root ≈ 8.16.
     */
    private fun computeStdDev(delay: List<Long>): Double {
        val average = delay.average()
        val sum = delay.fold(0.0) { acc, next -> acc + (next - average).pow(2.0) }
        if (sum < 0) {
            Timber.tag("{gsdk_udp}").w("${describe()} sum overflow!!!!!!!")
            logMonitor("${describe()} sum overflow!!!!!!!")
            return -1.0
        }
        val size = delay.size.toDouble()
        if (size == 0.0) return -1.0
        return sqrt(sum / size)
    }

    private fun uploadStats(lost: Double, min: Long?, max: Long?, average: Double, stdDev: Double) {
        val logJson = JSONObject()
        logJson.put("strategy_id", strategy.id)
        logJson.put("ip", speedSvr.ip)
        logJson.put("port", speedSvr.port)
        logJson.put("region_id", speedSvr.regionId)
        logJson.put("lost", lost)
        logJson.put("min", min)
        logJson.put("max", max)
        logJson.put("average", average)
        logJson.put("std_rtt", stdDev)
        logJson.put("battle_id", tag)
        logJson.put("game_svr_ip", gameSvr)
        // Reply rate times 100 minus a latency penalty of average/10, capped at 100. Example: lost
        // 0.2 and average 150 give 0.8 × 85 = 68; an average of 1000 ms or more scores 0.
        logJson.put("score", (1.0 - lost) * (100.0 - Math.min(100.0, average / 10.0)))
        logJson.put("cpu_mode", UdpCollector.cpuMode())
        logJson.put("gpu_mode", GpuModeController.gpuMode())
        logJson.put("dbm", PerfSampler.getSignalSamples())
        logJson.put("cpu_usage", PerfSampler.getCpuSamples())
        logJson.put("net_packets", PerfSampler.getTrafficSamples())
        logJson.put("fps", PerfSampler.getCpuUsageHistory())
        // An eid of 0 leaves the field out.
        if (eid != 0L) {
            logJson.put("eid", eid)
        }
        // Runs only after every PerfSampler value has been read into the JSON.
        PerfSampler.trimSamples()
        Timber.tag("{gsdk_udp}").i("${describe()} sendLog:$logJson")
        logMonitor("${describe()} sendLog:$logJson")
        // The !! throws if the main internal service is not registered, so the report is not sent.
        val module = ModuleManager.getService(IMainInternalService::class.java)!!
        module.sendLog("udp", logJson)
    }

    /**
     * Prefix on every log line, telling client instances apart by hashCode.
     */
    fun describe(): String =  "UDP@${hashCode()}"
}
