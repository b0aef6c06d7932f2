package models

/**
 * The local proxy's stored configuration (BinKeyValue key 4, handed to Interfaces.applyConfig by
 * SplashInitCoroutine). It is the /init/Peak reply: the proxy's peer groups (Interfaces2 =
 * Interfaces.ItemGroup, InterfaceInfo = Interfaces.Item), host names, stack, cpis and hash.
 */
typealias Config = app.checksum.Interfacess
