// Stand-in for FML: something a mod hands to the loader, such as its config screen factory.
package net.neoforged.fml;

public interface IExtensionPoint {
}
